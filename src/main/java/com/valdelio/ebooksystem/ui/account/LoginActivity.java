/*
 * Login screen that reads the mobile number and password and sends them through
 * ZaxueService.loginRapidly, composed with RxUtil.mainAsync. The button stays disabled while a
 * request is pending, and both the reply path and the error path enable it again. A reply counts
 * as success only when status is "0" and user_info is present. Any other outcome shows a toast and
 * leaves the screen open.
 */
package com.valdelio.ebooksystem.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.account.model.rapid.request.RapidLoginRequestData;
import com.valdelio.ebooksystem.ui.account.model.rapid.response.RapidLoginResult;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import rx.functions.Action1;

/**
 * 手机号 + 密码登录；成功后保存用户并关闭
 */
public class LoginActivity extends BaseActivity {

    private EditText mobileEt;
    private EditText passwordEt;
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.title)).setText("登录");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileEt = findViewById(R.id.mobile_et);
        passwordEt = findViewById(R.id.password_et);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the mobile number is trimmed; the password is sent exactly as typed, spaces
        // included.
        String mobile = mobileEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        // If either field is empty, counting a mobile of only spaces as empty, the method shows a
        // toast and stops before any request is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            App.showToast("手机号和密码不能为空");
            return;
        }
        // The button stays disabled until a reply or an error arrives, so a second tap cannot
        // start a parallel login.
        loginBtn.setEnabled(false);
        ZaxueService.loginRapidly(new RapidLoginRequestData(mobile, password))
                .compose(RxUtil.<RapidLoginResult>mainAsync())
                .subscribe(new Action1<RapidLoginResult>() {
                    @Override
                    public void call(RapidLoginResult result) {
                        loginBtn.setEnabled(true);
                        // The result and its data are checked for null before they are
                        // dereferenced. If any check fails, the toast shows the server msg when it
                        // is non-empty, and the fallback text otherwise.
                        if (result == null || !"0".equals(result.getStatus())
                                || result.getData() == null || result.getData().getUser_info() == null) {
                            App.showToast(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "登录失败");
                            return;
                        }
                        UserInfo userInfo = result.getData().getUser_info();
                        // The flag is set on the object before save, so the stored record carries
                        // the logged-in state.
                        userInfo.isLogged = true;
                        userInfo.save();
                        // Unlike the failure path, this toast uses the server msg with no fallback
                        // text.
                        App.showToast(result.getMsg());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loginBtn.setEnabled(true);
                        // Any error from the stream shows a fixed message and is then passed to
                        // ErrorManager.handle.
                        App.showToast("登录失败，请检查网络");
                        ErrorManager.handle(throwable);
                    }
                });
    }
}
