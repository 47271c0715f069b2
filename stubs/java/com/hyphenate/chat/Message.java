// A stand-in for the chat SDK's message (not the real library): a text to an IM number, with the
// contents (visitor track, visitor info) attached to it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Message {
    private final String text;
    private final String to;
    private final List<Object> contents = new ArrayList<>();
    String from;

    private Message(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static Message createTxtSendMessage(String text, String to) {
        return new Message(text, to);
    }

    public void addContent(Object content) {
        contents.add(content);
    }

    public String getText() {
        return text;
    }

    public String getTo() {
        return to;
    }

    public List<Object> getContents() {
        return contents;
    }
}
