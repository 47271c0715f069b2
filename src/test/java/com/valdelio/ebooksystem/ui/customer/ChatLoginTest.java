/*
 * Tests the customer-service chat login built on the helpdesk ChatClient and the app's
 * Preferences. setUp initializes Preferences and logs the client out, waiting on a latch, so each
 * test starts logged out. The tests cover a user whose chat account is created on first use, a
 * stored wrong password, and switching chat users, which should clear the earlier user's messages.
 * launch opens ChatLoginActivity from the intent that ChatLoginActivity.launch starts, and the
 * started chat screen is read back through the application's shadow.
 */
package com.valdelio.ebooksystem.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.eventbus.EventBusLoginSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Preferences.init(app);
        // The callback counts down on both success and error, so this await shows only that the
        // logout finished, within 60 seconds.
        final CountDownLatch done = new CountDownLatch(1);
        ChatClient.getInstance().logout(true, callback(done));
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    /** No chat account yet (code 204): the account is made, then the chat shows the track message. */
    @Test
    public void firstChatOpensWithTrackMessage() {
        // App takes the chat credentials that UserInfo.save posts and logs in (the account is made first).
        UserInfo user = new UserInfo();
        // A fresh nanoTime-based id means the chat account does not exist yet.
        user.userId = "u" + System.nanoTime();
        user.password = "secret";
        user.save();
        // Saving copies the user's id into the chat user name stored in Preferences.
        assertEquals(user.userId, Preferences.getInstance().getUserName());
        // Waits until the chat client has logged in with the saved credentials before opening the
        // screen.
        TestApi.idleUntil(() -> ChatClient.getInstance().isLoggedInBefore());
        ActivityController<ChatLoginActivity> login = launch();
        // A one-element array lets the polling lambda keep the intent it found.
        final Intent[] chat = new Intent[1];
        TestApi.idleUntil(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertTrue(login.get().isFinishing());
        login.destroy();

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        // The title, message and price given to launch all appear as texts in the chat screen.
        assertTrue(texts.contains("高等数学"));
        assertTrue(texts.contains("我正在Android上查看"));
        assertTrue(texts.contains("价格：99.00"));
    }

    /** A wrong stored password: the failure toast, the screen closes, no chat opens. */
    @Test
    public void wrongPasswordShowsFailureAndCloses() throws Exception {
        String user = "w" + System.nanoTime();
        CountDownLatch made = new CountDownLatch(1);
        // The account exists with password "right", while Preferences below stores "wrong", so the
        // login is refused.
        ChatClient.getInstance().createAccount(user, "right", callback(made));
        assertTrue(made.await(60, TimeUnit.SECONDS));
        Preferences.getInstance().setUserName(user);
        Preferences.getInstance().setPWD("wrong");

        ActivityController<ChatLoginActivity> login = launch();
        TestApi.idleUntil(() -> login.get().isFinishing() && ShadowToast.getTextOfLatestToast() != null);
        // The failure toast carries the error code 202 after its prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系客服失败：202"));

        // The fallback login under a random name ends logged in, behind the closed screen.
        TestApi.idleUntil(() -> ChatClient.getInstance().isLoggedInBefore());
        CountDownLatch after = new CountDownLatch(1);
        // One more round trip to the chat service has to complete before the test checks that
        // still no chat screen was started.
        ChatClient.getInstance().createAccount(user, "x", callback(after));
        assertTrue(after.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        login.destroy();
    }

    /** Chat logged in as another user (code 200): logs out, then logs in as the stored user. */
    @Test
    public void otherChatUserIsLoggedOutFirst() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        Preferences.getInstance().setUserName("a" + System.nanoTime());
        // Each login posts EventBusLoginSuccess, and Results records whether any of them
        // succeeded.
        Preferences.getInstance().login();
        TestApi.idleUntil(() -> results.success);
        // Leaves a message in the "im" conversation while logged in as the first user.
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage("A", "im"));
        // Reset so that the next wait sees only the second login's result.
        results.success = false;
        Preferences.getInstance().setUserName("b" + System.nanoTime());
        Preferences.getInstance().login();
        TestApi.idleUntil(() -> results.success);
        EventBus.getDefault().unregister(results);
        // After switching users, the first user's conversation is expected to be empty.
        assertTrue(ChatClient.getInstance().chatManager().getMessages("im").isEmpty());
    }

    public static class Results {
        /**
         * Read by the polling lambda while the event may be delivered on another thread.
         */
        volatile boolean success;

        @Subscribe
        public void onLogin(EventBusLoginSuccess event) {
            // The OR keeps success true once any successful login has arrived; a later failed
            // event does not clear it.
            success |= event.loginSuccess;
        }
    }

    private ActivityController<ChatLoginActivity> launch() {
        // A bare Activity is the caller passed to ChatLoginActivity.launch.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLoginActivity.launch(course, "我正在Android上查看", "http://img.example/c.png", "高等数学", "99.00");
        // Builds the login screen from the intent that launch started on the application.
        return Robolectric.buildActivity(ChatLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static Callback callback(final CountDownLatch latch) {
        return new Callback() {
            public void onSuccess() {
                latch.countDown();
            }

            public void onError(int code, String error) {
                latch.countDown();
            }

            // Progress updates are ignored; only completion matters to the latch.
            public void onProgress(int progress, String status) {
            }
        };
    }

    /**
     * Collects texts depth-first. EditText and Button are TextView subclasses, so their texts are
     * included too.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
