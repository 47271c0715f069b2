package com.valdelio.ebooksystem.event;

// Selects the course tab at this index.
public class MyCourseViewPagerEvent {

    private int index;

    public MyCourseViewPagerEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
