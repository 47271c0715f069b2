package com.valdelio.ebooksystem.event;

// Course list signal: 1 = reload, 3 = list at top, 4 = list not at top.
public class MyCourseRefreshEvent {

    private int event;
    private int value;

    public MyCourseRefreshEvent(int event, int value) {
        this.event = event;
        this.value = value;
    }

    public int getEvent() {
        return event;
    }
}
