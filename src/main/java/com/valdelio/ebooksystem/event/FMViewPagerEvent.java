package com.valdelio.ebooksystem.event;

// The FM page at this position became current.
public class FMViewPagerEvent {

    private int position;

    public FMViewPagerEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
