package com.valdelio.ebooksystem.event;

// Shows or hides the message center bubble.
public class MessageCenterBubbleShow {

    private boolean show;

    public MessageCenterBubbleShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
