/*
 * Shows a teacher radio screen. The launching intent supplies a data URL and a title, and each
 * resume fetches the programme data for that URL. The result decides which of two fragments fills
 * the content frame. When the first block lists more than one resource, the bar fragment is shown;
 * otherwise the no-bar fragment is shown for resource 0. Each fragment is created once, and later
 * loads only hide and show them within one transaction.
 */
package com.valdelio.ebooksystem.ui.radio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.fmradio.FMTeachData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.WebUtil;
import com.gyf.immersionbar.ImmersionBar;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TeacherFMActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.radio_content)
    FrameLayout radioContent;

    private TeacherFMNoBarFragment teacherFMNoBarFragment;
    private TeacherFMWithBarFragment teacherFMWithBarFragment;

    /**
     * Held on the class rather than the instance, so every instance of this screen shares the last
     * loaded data.
     */
    private static FMTeachData fmTeachData ;
    /**
     * Set by each successful load; for example, two resources in the first block give true and one
     * gives false.
     */
    private boolean isToolBar = false;

    /**
     * Read from the launching intent in onCreate; either may be null, and a null title is shown as
     * empty text.
     */
    private String url,audioTitle;
    // Requests still running; dropped when the screen is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public TeacherFMActivity() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_fm);
        super.init(this,false,false,true);
        ImmersionBar.with(this).fitsSystemWindows(true).init();

        Intent intent = getIntent();
        url = intent.getStringExtra("data_url");
        audioTitle = intent.getStringExtra("audio_title");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen requests the data again and repeats the
        // fragment choice.
        initData(url);
    }

    private void initData(String url) {
        subscriptions.add(ZaxueService.getFMTeachData(WebUtil.formatUrl(url))
                .compose(RxUtil.mainAsync())
                .subscribe(new Action1<FMTeachData>() {
                    @Override
                    public void call(FMTeachData fmTeachData) {
                        // A null result changes nothing, so the flag and the visible fragment stay
                        // as they were.
                        if (fmTeachData !=null){

                            TeacherFMActivity.fmTeachData = fmTeachData;
                            if (fmTeachData !=null && fmTeachData.getBlock_arr() !=null && fmTeachData.getBlock_arr().get(0).getRes_arr().size()>1){
                                isToolBar = true;
                            } else {
                                isToolBar = false;
                            }
                            initView(fmTeachData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request resets the flag and says so; the next resume loads again.
                        isToolBar=false;
                        App.showToast("加载失败，请检查网络");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending request's callbacks from reaching the views of a destroyed
        // screen.
        subscriptions.unsubscribe();
    }

    private void initView(FMTeachData fmTeachData) {
        edit.setVisibility(View.GONE);

        title.setText(audioTitle==null?"":audioTitle);
        // A new transaction for each load; hideFragments adds its hides to it, so hiding and
        // showing are committed together.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments();
        if (isToolBar){
            // Created and added only on first use, so later loads just show this fragment, which
            // keeps the data it was given when created.
            if (teacherFMWithBarFragment ==null){
                teacherFMWithBarFragment = TeacherFMWithBarFragment.getInstance(fmTeachData);
                fragmentTransaction.add(R.id.radio_content, teacherFMWithBarFragment);
            }
            fragmentTransaction.show(teacherFMWithBarFragment);
        } else {
            if (teacherFMNoBarFragment ==null){
                // Position 0 makes the fragment page through the first resource of the first
                // block.
                teacherFMNoBarFragment = TeacherFMNoBarFragment.getInstance(0,fmTeachData);
                fragmentTransaction.add(R.id.radio_content, teacherFMNoBarFragment);
            }
            fragmentTransaction.show(teacherFMNoBarFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides whichever fragments already exist.
     */
    private void hideFragments(){
        if (teacherFMWithBarFragment != null){
            fragmentTransaction.hide(teacherFMWithBarFragment);
        }
        if (teacherFMNoBarFragment !=null){
            fragmentTransaction.hide(teacherFMNoBarFragment);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
