/*
 * Opens ChatActivity once the helpdesk ChatClient has a login. launch stores optional product
 * title, image URL, content and price as extras; onCreate keeps them and shows a progress dialog.
 * It then opens the chat at once if a login already exists, or otherwise starts Preferences.login
 * and waits. The outcome arrives as an EventBusLoginSuccess on the EventBus, for which the
 * activity is registered between onCreate and onDestroy. Success opens the chat; failure shows the
 * error text and finishes.
 */
package com.valdelio.ebooksystem.ui.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.eventbus.EventBusLoginSuccess;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatLoginActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private boolean progressShow;
    private Bundle bundle;
    /**
     * Uses the same keys that ChatActivity.sendTrackMessage looks up, where null values are
     * replaced by defaults.
     */
    public static void launch(Context context, String title, String imgUrl, String content, String price){
        Intent start = new Intent(context, ChatLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.CONTENT_KEY_TITLE, title);
        bundle.putString(Constant.CONTENT_KEY_IMG, imgUrl);
        bundle.putString(Constant.CONTENT_KEY_CONTENT, content);
        bundle.putString(Constant.CONTENT_KEY_PRICE, price);
        start.putExtras(bundle);
        context.startActivity(start);
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, ChatLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chat_login);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        progressDialog = getProgressDialog();
        progressDialog.setMessage("正在联系客服，请稍等");
        progressDialog.show();
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toChatActivity();
        } else {
            // If no stored username is usable, login returns without posting an event, and the
            // dialog stays up until it is cancelled with back.
            Preferences.getInstance().login();
            // The flag is cleared right after the login starts, so the first unexpected error of
            // this login may retry once under a random username.
            Preferences.FIRSTLOGINFAILED = false;
        }
    }


    @Subscribe
    public void onEventMainThread(EventBusLoginSuccess event){
        if (event.loginSuccess){
            progressDialog.dismiss();
            toChatActivity();
        }else{
            progressDialog.dismiss();
            App.showToast(event.getErrorMsg());
            finish();
        }
    }


    // 跳转到会话页面
    private synchronized void toChatActivity() {
        // Runs on the UI thread. finish keeps back from returning to this waiting screen.
        runOnUiThread(new Runnable() {
            public void run() {
                // Once the activity is finishing (the login failed), a later success of the
                // fallback login opens no chat.
                if (isFinishing()){
                    return;
                }
                progressDialog.dismiss();
                Intent intent = new IntentBuilder(ChatLoginActivity.this)
                                .setTargetClass(ChatActivity.class)
                                .setVisitorInfo(MessageHelper.createVisitorInfo())
                                .setServiceIMNumber(Constant.DEFAULT_PROJECT_IMNUMBER)
                                .setShowUserNick(true)
                                .setTargetClass(ChatActivity.class)
                                .setBundle(bundle).build();
                startActivity(intent);
                finish();
            }
        });
    }
    private ProgressDialog getProgressDialog(){
        if(progressDialog == null){
            // Built once and reused. Touching outside does not cancel it, but back does.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
