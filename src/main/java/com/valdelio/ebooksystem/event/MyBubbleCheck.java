package com.valdelio.ebooksystem.event;

// The messages were seen: re-check the "mine" bubble.
public class MyBubbleCheck {
}
