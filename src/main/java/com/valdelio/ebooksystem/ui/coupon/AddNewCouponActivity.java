/*
 * Lets the user type an authorization code and claims it through ZaxueService.claimCard, showing a
 * toast for each result. onCreate reads the optional "dataUrl" and "main" extras, and these decide
 * where a successful claim leads: the course detail screen when dataUrl is set, StudiedActivity
 * when only main is set, and MainActivity otherwise. The code is lower-cased and trimmed before it
 * is sent, and an empty entry is rejected on the device without any request. On success the screen
 * sets an animation flag and closes itself.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.ToastCommon;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.main.MainActivity;
import com.valdelio.ebooksystem.ui.mystudy.StudiedActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.gyf.immersionbar.ImmersionBar;

import rx.functions.Action1;

/**
 * Description: 添加授权码
 */
public class AddNewCouponActivity extends BaseActivity {

    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.add_et)
    EditText addEt;
    /**
     * Taken from the "main" extra. When it is non-empty, a successful claim opens StudiedActivity,
     * but only if dataUrl is empty.
     */
    private String main = "";
    ToastCommon toastCommon;
    @Bind(R.id.add_new_coupon)
    TextView addNewCoupon;
    /**
     * Taken from the "dataUrl" extra. When it is non-empty it wins over main and is passed on to
     * CourseDetailActivity as "data_url".
     */
    private String dataUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_coupon);
        // This must follow setContentView so that the @Bind views exist before topCenterTv is used
        // below.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        Intent intent = getIntent();
       // Each extra is read on its own; a missing one leaves its field at "".
       if (intent.getStringExtra("dataUrl") != null) {
           // Trimming means an extra made only of spaces becomes "" and counts as absent in the
           // success branch.
           this.dataUrl = intent.getStringExtra("dataUrl").trim();
       }
       if (intent.getStringExtra("main") != null) {
           this.main = intent.getStringExtra("main").trim();
       }
        topCenterTv.setText("添加授权码");
        ScreenUtils.calcScreenSize(this);
        // This toast helper is used by add_coupon and by both of its callbacks.
        toastCommon = ToastCommon.getInstance();
    }


    @OnClick(R.id.add_btn)
    public void add_coupon(){
        // For example, "  AbC12 " is sent as "abc12". A blank entry or one made only of spaces
        // becomes "" and is stopped by the next check.
        String editStr = addEt.getText().toString().toLowerCase().trim();
        if("".equals(editStr)){
            toastCommon.ToastShow(this, findViewById(R.id.toast_layout_root), "添加失败", "不能为空");
            return;
        }
        // Status "-1" and "-2" only show the server's message. Status "0" also moves to another
        // screen. Any other status shows nothing.
        ZaxueService.claimCard(editStr).compose(RxUtil.<Add_Coupon_Card_Data>mainAsync())
                .subscribe(new Action1<Add_Coupon_Card_Data>() {
                    @Override
                    public void call(Add_Coupon_Card_Data result) {
                        //已授权
                       if("-1".equals(result.getStatus())){
                           toastCommon.ToastShow(AddNewCouponActivity.this, findViewById(R.id.toast_layout_root), "已授权", result.getMsg());
                       }
                        //添加失败/授权码不存在
                        else if("-2".equals(result.getStatus())){
                           toastCommon.ToastShow(AddNewCouponActivity.this, findViewById(R.id.toast_layout_root), "添加失败", result.getMsg());
                       }
                        //添加成功-自动授权
                        else if("0".equals(result.getStatus())){
                           toastCommon.ToastShow(AddNewCouponActivity.this, findViewById(R.id.toast_layout_root), "添加成功", result.getMsg());
                            // dataUrl is checked first, so when both extras are set the course
                            // detail screen is opened.
                            if (dataUrl!=null &&!dataUrl.equalsIgnoreCase("")){
                                Intent intent = new Intent(AddNewCouponActivity.this, CourseDetailActivity.class);
                                intent.putExtra("data_url",dataUrl);
                                AddNewCouponActivity.this.startActivity(intent);
                            }
                            else if(main!=null &&!main.equalsIgnoreCase("")){
                                Intent intent = new Intent(AddNewCouponActivity.this, StudiedActivity.class);
                              startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(AddNewCouponActivity.this, MainActivity.class);
                                intent.putExtra(Def.KEY_AUTHOR_CODE, Def.VALUE_AUTHOR_CODE);
                                AddNewCouponActivity.this.startActivity(intent);
                            }
                            // The flag is set only on a successful claim, and it is set before
                            // this screen finishes.
                            SharedPreferenceUtil.setAnimation(1);
                            // Finishing removes this screen, so pressing back from the opened
                            // screen does not return to the code entry.
                            AddNewCouponActivity.this.finish();

                       }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error reaching this callback gets the same "network problem"
                        // toast, whatever its cause.
                        toastCommon.ToastShow(AddNewCouponActivity.this, findViewById(R.id.toast_layout_root), "添加失败","网络出问题了");
                        throwable.printStackTrace();
                    }
                });
    }





    @OnClick(R.id.include_top_back_img)
    public void backTo(){
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, after the last use of the bound views.
        ButterKnife.unbind(this);
    }

}
