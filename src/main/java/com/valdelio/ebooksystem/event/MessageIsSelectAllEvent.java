package com.valdelio.ebooksystem.event;

import java.util.Map;

// Check state of the message list: all checked or not, and the checked rows.
public class MessageIsSelectAllEvent {

    private boolean selectAll;
    private Map<Integer, Boolean> map;

    public MessageIsSelectAllEvent(boolean selectAll, Map<Integer, Boolean> map) {
        this.selectAll = selectAll;
        this.map = map;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }
}
