/*
 * Hosts SelectFavouriteFragment. In onCreate it turns the intent extras "go_tag",
 * "finishCurrentActivity" and "my_course" into the fragment's launch options, then adds the
 * fragment to the select_favourite_fragment container. A private helper requests user-center data,
 * and when userIsSign returns false it resets the stored focus tag and user type before routing to
 * the URL from the response.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.userCenter.UserCenterData;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import rx.functions.Action1;

public class SelectFavouriteActivity extends BaseActivity {
    public static final String FRAGMENT_ID = "fragment_id";
    private SelectFavouriteFragment fragment;
    private SelectFavouriteFragmentData mselectFavouriteFragmentData = null;
    private ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity> list = new ArrayList<>();
    private static final String TAG = "SelectFavouriteActivity";
    private boolean isGoUserCenter = false;
    private boolean isGo = false;

    /**
     * 选择你想学的课程
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_favourite_activity);
        // Views are bound here and unbound again in onDestroy.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();

        Intent intent = getIntent();
        // Only whether this is present matters. Any non-null value, even "", makes the fragment
        // show its back button.
        String goTag = intent.getStringExtra("go_tag");
        Bundle bundle = intent.getExtras();
        // This stays false when there are no extras or the key is absent.
        boolean finishCurrentActivity = false;
        if (bundle != null && bundle.containsKey("finishCurrentActivity")) {
            finishCurrentActivity = bundle.getBoolean("finishCurrentActivity");
        }
        // The value may be null. The fragment maps null to "".
        String myCourse = intent.getStringExtra("my_course");
        fragment = SelectFavouriteFragment.newInstance(goTag != null, finishCurrentActivity, myCourse);
        // commit only schedules the transaction, so the fragment's views are created after
        // onCreate returns.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.select_favourite_fragment, fragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private boolean userIsSign(UserCenterData userCenterData) {
        // A null status gives false. Only a status that is exactly "0" counts as signed.
        return userCenterData.getStatus() != null && "0".equals(userCenterData.getStatus());
    }

    private void UserInfoData() {
        ZaxueService.getUserCenter()
                .compose(RxUtil.<UserCenterData>mainAsync())
                .subscribe(new Action1<UserCenterData>() {
                    @Override
                    public void call(UserCenterData userCenterData) {
                        // Nothing happens when userIsSign is true.
                        if (!userIsSign(userCenterData)) {
                            // The three steps run in order inside one try. If one throws, the
                            // later steps are skipped and the exception is only printed.
                            try {
                                // The focus tag and user type are reset before routing, so the
                                // next screen sees the cleared values.
                                SharedPreferenceUtil.setFocusTag("");
                                SharedPreferenceUtil.setUserType(0);
                                // The route takes both the URL and its op value from the same
                                // response.
                                new Router(userCenterData.getUser_info_url(), userCenterData.getUser_info_url_op()).action(getSubActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only printed, and nothing changes on screen.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
