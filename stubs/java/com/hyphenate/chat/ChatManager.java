// A stand-in for the chat SDK's message manager (not the real library): sent messages are kept
// in memory, each under the user logged in when it was sent.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    private final List<Message> messages = new ArrayList<>();

    public synchronized void sendMessage(Message message) {
        message.from = ChatClient.getInstance().currentUser();
        messages.add(message);
    }

    /** The current user's messages to the given IM number, oldest first. */
    public synchronized List<Message> getMessages(String to) {
        String user = ChatClient.getInstance().currentUser();
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (to != null && to.equals(message.getTo()) && user != null && user.equals(message.from)) {
                result.add(message);
            }
        }
        return result;
    }
}
