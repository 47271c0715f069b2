package com.valdelio.ebooksystem.event;

// Turns the edit mode of the course lists on or off.
public class EditCourseListEvent {

    private Object ref;
    private boolean editing;

    public EditCourseListEvent(Object ref, boolean editing) {
        this.ref = ref;
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
