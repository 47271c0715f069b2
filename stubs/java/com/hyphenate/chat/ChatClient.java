// A stand-in for the customer-service chat SDK and its service (not the real library). Accounts
// live in memory, made by createAccount (203 if the name is taken). login fails with 200 while
// someone is logged in, 204 for an unknown user and 202 for a wrong password. Every callback runs
// on one background thread, in call order.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "chat-service");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ChatManager chatManager = new ChatManager();
    private volatile String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user, or null. */
    String currentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void login(final String userName, final String password, final Callback callback) {
        SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                if (currentUser != null) {
                    callback.onError(200, "User is already login");
                } else if (!ACCOUNTS.containsKey(userName)) {
                    callback.onError(204, "User doesn't exist");
                } else if (password == null || !password.equals(ACCOUNTS.get(userName))) {
                    callback.onError(202, "Invalid password");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(boolean unbindToken, final Callback callback) {
        SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                callback.onSuccess();
            }
        });
    }

    public void createAccount(final String userName, final String password, final Callback callback) {
        SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                if (ACCOUNTS.containsKey(userName)) {
                    callback.onError(203, "User already exist");
                } else {
                    ACCOUNTS.put(userName, password);
                    callback.onSuccess();
                }
            }
        });
    }
}
