/*
 * Wraps a SelectFavouriteEventType, an enum whose only value is SELECTED.
 */
package com.valdelio.ebooksystem.event;

// The favourite tags were picked.
public class SelectFavouriteEvent {

    public enum SelectFavouriteEventType {
        SELECTED
    }

    private SelectFavouriteEventType type;

    public SelectFavouriteEvent(SelectFavouriteEventType type) {
        this.type = type;
    }

    public SelectFavouriteEventType getType() {
        return type;
    }
}
