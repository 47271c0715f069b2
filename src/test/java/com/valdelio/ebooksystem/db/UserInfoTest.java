/*
 * Robolectric tests of how UserInfo is stored, announced and checked against the server session.
 * Saving a second user leaves one stored row, the newer one, and each save posts a login-state
 * event and chat credentials on the default EventBus. This class subscribes to the bus in setUp,
 * keeps the latest event of each kind in fields, and unsubscribes in tearDown. The sign check
 * reports through a three-way callback, which is polled until one branch fires.
 */
package com.valdelio.ebooksystem.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidLoginRequestData;
import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.ui.account.model.LoginResultData.DataBean.AccountBean.EaseMobBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * Latest login-state event. A save or delete in a test overwrites it, and the assertions read
     * it afterwards.
     */
    private UserLoginStateChangeEvent changed;
    /**
     * Latest chat credentials posted on the bus. They should mirror the saved user's id and
     * password.
     */
    private EaseMobBean chat;

    @Subscribe
    public void onChanged(UserLoginStateChangeEvent event) {
        changed = event;
    }

    @Subscribe
    public void onChat(EaseMobBean bean) {
        chat = bean;
    }

    @Before
    public void setUp() {
        // Registration has to come before any save, or the @Subscribe methods miss the events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from delivering to this instance after its test
        // ends.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an unsaved, logged-in user whose password is derived from its id, so "b" gives "pw-b"
     * and each password can be tied back to its user.
     */
    private static UserInfo user(String id) {
        UserInfo user = new UserInfo();
        user.userId = id;
        user.password = "pw-" + id;
        user.isLogged = true;
        return user;
    }

    @Test
    public void saveReplacesTheStoredUserAndPostsEvents() {
        user("a").save();
        user("b").save();
        // Two saves leave one row, so the second save replaced the first.
        assertEquals(1, new Select().from(UserInfo.class).queryList().size());
        UserInfo current = UserInfo.getCurrentUserInfo();
        assertEquals("b", current.userId);
        assertEquals("pw-b", current.password);
        assertEquals(true, current.isLogged());
        assertEquals("b", changed.getUserInfo().userId);
        assertEquals("b", chat.getUsername());
        assertEquals("pw-b", chat.getPassword());
    }

    @Test
    public void deleteForgetsTheUser() {
        UserInfo user = user("a");
        user.save();
        user.delete();
        // After delete, getCurrentUserInfo still returns an object, but its userId is empty.
        assertEquals("", UserInfo.getCurrentUserInfo().userId);
        assertNull(changed.getUserInfo());
    }

    private String sign;

    private String checkSign() {
        // Resetting to null makes the wait below react only to this call's callback, not to a
        // result left from an earlier check.
        sign = null;
        UserInfo.getCurrentIsSign(new UserInfo.IsSignCallBack() {
            public void sign() { sign = "sign"; }
            public void unSign() { sign = "unSign"; }
            public void error() { sign = "error"; }
        });
        // The callback may arrive later, so this polls until one of the three branches has set
        // sign.
        TestApi.idleUntil(() -> sign != null);
        return sign;
    }

    @Test
    public void signCheckFollowsTheSession() {
        TestApi.start();
        assertEquals("unSign", checkSign());
        // Blocks on the first emission, so the login has completed before the next check.
        ZaxueService.loginRapidly(new RapidLoginRequestData("13900000000", "654321")).toBlocking().first();
        assertEquals("sign", checkSign());
        TestApi.stop();
        try {
            assertEquals("error", checkSign());
        } finally {
            TestApi.start();
        }
    }
}
