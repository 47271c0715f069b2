// A stand-in for the chat SDK's callback (not the real library): the stand-in ChatClient calls it
// on its background thread.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
