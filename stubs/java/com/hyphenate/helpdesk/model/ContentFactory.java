// A stand-in for the chat SDK's content factory (not the real library): each call returns a new,
// empty content; the argument (null here) is not used.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(String unused) {
        return new VisitorInfo();
    }

    public static VisitorTrack createVisitorTrack(String unused) {
        return new VisitorTrack();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String unused) {
        return new QueueIdentityInfo();
    }
}
