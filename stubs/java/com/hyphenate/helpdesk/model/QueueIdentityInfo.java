// A stand-in for the chat SDK's queue identity (not the real library); setters chain.
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo {
    private String queueName;

    public QueueIdentityInfo queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }
}
