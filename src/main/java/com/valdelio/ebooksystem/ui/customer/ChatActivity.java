/*
 * Hosts the customer-service chat screen. onCreate passes selected intent extras as arguments to a
 * CustomChatFragment added to R.id.container, posts an EventBusCustomerMsg, and sends one text
 * message carrying a visitor track and visitor info built by MessageHelper. The public static
 * instance points at the most recently created activity, and onDestroy clears it only if it still
 * points at the one being destroyed. The same event is posted again on every pause. A new intent
 * for another service IM number replaces this activity with a fresh one.
 */
package com.valdelio.ebooksystem.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.eventbus.EventBusCustomerMsg;
import com.valdelio.ebooksystem.utils.UIUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.model.VisitorTrack;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends AppCompatActivity {

    private ChatFragment chatFragment;
    private Bundle msg;

    public static ChatActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_chat);
        UIUtil.setWindowStatusBarColor(this, R.color.bg_orange);
        UIUtil.setWindowNavigationBarColor(this, R.color.transparent_half);
        instance = this;
        // Stays null when the intent has no "extra_bundle"; then sendTrackMessage returns without
        // sending. A recreated activity reads the same intent, so it sends again.
        msg = getIntent().getBundleExtra("extra_bundle");
        // 自定义ChatFragment
        chatFragment = new CustomChatFragment();
        chatFragment.setArguments(initBundle());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        EventBus.getDefault().post(new EventBusCustomerMsg());
        sendTrackMessage();
    }

    /**
     * 初始化bundle，设置chatFragment的Arguments
     */
    private Bundle initBundle() {
        if (getIntent() == null) {
            return null;
        }
        // Only five keys reach the fragment. The service IM number is always the constant,
        // whatever the intent carried. Nick display defaults to false, and missing parcelables are
        // stored as null.
        Bundle bundle = new Bundle();
        /**
         * 客服IM号
         */
        bundle.putString("extra_service_im_number", Constant.DEFAULT_PROJECT_IMNUMBER);//必填

        /**
         * 是否显示消息用户昵称的标记
         */
        bundle.putBoolean("extra_show_nick", getIntent().getBooleanExtra("extra_show_nick", false));

        /**排队信息*/
        bundle.putParcelable("extra_queue_info", getIntent().getParcelableExtra("extra_queue_info"));

        /**技能组信息*/
        bundle.putParcelable("extra_agent_info", getIntent().getParcelableExtra("extra_agent_info"));

        /**
         * 设置用户信息，选填
         */
        bundle.putParcelable("extra_visitor_info", getIntent().getParcelableExtra("extra_visitor_info"));
        return bundle;
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().post(new EventBusCustomerMsg());
        super.onPause();
    }

    private void sendTrackMessage(){
        if (msg == null) {
            return;
        }
        // Each missing key falls back on its own. Content becomes a fixed label, used as both the
        // message text and the track description. Title falls back to the default title text,
        // price to empty, and image to DEFAULT_PROJECT_IMGURL. For example, a bundle with only a
        // title sends the fixed label as text, with that title on the track.
        Message trackMessage = Message.createTxtSendMessage(msg.getString(Constant.CONTENT_KEY_CONTENT) == null ? "通知栏" : msg.getString(Constant.CONTENT_KEY_CONTENT), Constant.DEFAULT_PROJECT_IMNUMBER);
        VisitorTrack visitorTrack = MessageHelper.createVisitorTrack(
                msg.getString(Constant.CONTENT_KEY_TITLE) == null ? "我正在Android上查看" : msg.getString(Constant.CONTENT_KEY_TITLE),
                msg.getString(Constant.CONTENT_KEY_PRICE) == null ? "" : msg.getString(Constant.CONTENT_KEY_PRICE),
                msg.getString(Constant.CONTENT_KEY_CONTENT) == null ? "通知栏" : msg.getString(Constant.CONTENT_KEY_CONTENT),
                msg.getString(Constant.CONTENT_KEY_IMG) == null ? Constant.DEFAULT_PROJECT_IMGURL : msg.getString(Constant.CONTENT_KEY_IMG),
                Constant.DEFAULT_PROJECT_QIANGFENURL);
        //附加访客轨迹信息
        trackMessage.addContent(visitorTrack);
        //附加访客信息
        trackMessage.addContent(MessageHelper.createVisitorInfo());
        ChatClient.getInstance().chatManager().sendMessage(trackMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A chat restarted by onNewIntent is already the instance when this one goes.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Any other number, including a missing extra (equals(null) is false), finishes this
        // activity and starts a new ChatActivity from the intent. setIntent has already run, so
        // getIntent returns the new intent in both branches.
        if(Constant.DEFAULT_PROJECT_IMNUMBER.equals(intent.getStringExtra("extra_service_im_number"))){
            super.onNewIntent(intent);
        }else{
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
        super.onBackPressed();
    }
}
