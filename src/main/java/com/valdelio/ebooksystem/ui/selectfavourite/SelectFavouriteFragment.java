/*
 * Fetches the tag list from ZaxueService.getSelectFavourite and inflates one CheckedTextView per
 * tag into mFlowLayout. Each tap clears every tag before checking the tapped one, which keeps a
 * single selection. The tap then calls setNextBtn, which works only when the fragment was opened
 * with my_course equal to "my_course": it posts a sticky MyCourseViewPagerEvent with the selected
 * index and finishes the host activity. Launch options go through the arguments set in newInstance
 * and read in onCreate. The request's subscription lives in subscriptions and is cleared in
 * onDestroyView, while the loading and error layouts mirror the request state.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.MyCourseViewPagerEvent;
import com.valdelio.ebooksystem.event.SelectFavouriteEvent;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SelectFavouriteFragment extends Fragment {
    public static final String TAG_ID = "tag_id";
    @Bind(R.id.include_top_back_true)
    ImageView mBackImg;
    @Bind(R.id.go_to_next_btn)
    Button nextBtn;
    @Bind(R.id.errorLayout)
    LinearLayout errorLayout;

    @Bind(R.id.selectFlowlayout)
    LinearLayout mFlowLayout;
    @Bind(R.id.top_center_tv)
    TextView centerTv;

    /* 用于存放加载进来的多个标签按钮 */
    List<CheckedTextView> mCheckedTextViews = new ArrayList<>();

    /**
     * This is the log tag used when hiding the error layout fails.
     */
    private String TAG = SelectFavouriteFragment.class.getSimpleName();

    /* 标签数据，如：tag_id, title */
    private ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity> mdatas = new ArrayList<>();
    private String my_course = ""; //是否在 myCourseFragment中启动（从我的课程页面选择过来）

    /* 是否显示返回按钮 */
    private boolean showBackButton;
    /* 是否要完成当前activity */
    private boolean finishCurrentActivity;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;
    /**
     * countSelectFavourite sets this to the title of the last selected tag it visits.
     */
    private String umeng_title;
    // Tag requests still running; dropped with the views.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 选择你想学的课程
     * @param showBackButton  SelectFavouriteFragment是否显示返回按钮
     * @param finishCurrentActivity  SelectFavouriteFragment下一个页面是否完成当前选择页面
     * @param myCourse  SelectFavouriteFragment是否从我的课程页过来选择标签
     */

    public static SelectFavouriteFragment newInstance(boolean showBackButton, boolean finishCurrentActivity, String myCourse) {
        SelectFavouriteFragment fragment = new SelectFavouriteFragment();
        // Kept in the arguments, so a fragment recreated with its activity reads them again in
        // onCreate.
        Bundle args = new Bundle();
        args.putBoolean("showBackButton", showBackButton);
        args.putBoolean("finishCurrentActivity", finishCurrentActivity);
        args.putString("my_course", myCourse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes creation through newInstance, since otherwise getArguments would be null.
        showBackButton = getArguments().getBoolean("showBackButton");
        finishCurrentActivity = getArguments().getBoolean("finishCurrentActivity");
        // A null myCourse leaves my_course as "". Both onCreateView and pushSelectFavourite treat
        // "" as not opened from My Course.
        if (getArguments().getString("my_course") != null) {
            my_course = getArguments().getString("my_course");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_favourite_fragment, container, false);
        // The bound views stay valid until onDestroyView unbinds them.
        ButterKnife.bind(this, root);

        //判断是否显示是否显示返回按钮
        if (!showBackButton) {
            mBackImg.setVisibility(View.GONE);
        } else {
            mBackImg.setVisibility(View.VISIBLE);
        }

        // Any non-empty my_course forces the back button visible, overriding showBackButton.
        // pushSelectFavourite only acts on the value "my_course", ignoring case.
        if (!my_course.equalsIgnoreCase("")) {
            //从我的课程页进入时显示返回按钮
            mBackImg.setVisibility(View.VISIBLE);
        }

        centerTv.setText("选择你想学的课程");
        // Tag taps call setNextBtn directly, so this flag does not gate the finish path that
        // follows a tap.
        nextBtn.setClickable(false);
        //请求数据后添加标签按钮
        initData();

        return root;
    }

    /**
     * 初始化arraylist数据到界面布局中显示
     */
    private void initView() {
        // The inflater is built from the application context, not the activity.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity().getApplication());

        /* 根据具体view及parent设置CheckedTextView */
        for (int i = 0; i < mdatas.size(); i++) {
            // The view is inflated with attachToRoot false and added explicitly further down.
            // Index i of mCheckedTextViews matches index i of mdatas.
            final CheckedTextView checkedTextView = (CheckedTextView) layoutInflater.inflate(R.layout.btn_select_favourite, mFlowLayout, false);
            checkedTextView.setText(mdatas.get(i).getTitle());
            mCheckedTextViews.add(checkedTextView);

            // The listener captures a final copy of the loop index, which serves as the tag's
            // position in mdatas.
            final int position = i;
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing comes first. If tag 0 was checked and tag 2 is tapped, only index 2
                    // ends up selected in both the data and the views.
                    cleanAllState();
                    mdatas.get(position).setIsSelected(true);
                    checkedTextView.setChecked(true);
                    // Selecting a tag proceeds at once, without waiting for the next button.
                    setNextBtn();
                }
            });

            mFlowLayout.addView(checkedTextView);

        }
    }

    /**
     * 请求初始化数据
     */

    private void initData() {
        // INVISIBLE hides the error layout but keeps its space while loading is shown.
        errorLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The subscription is held so onDestroyView can drop it before the views are unbound.
        subscriptions.add(ZaxueService.getSelectFavourite()
                .compose(RxUtil.<SelectFavouriteFragmentData>mainAsync())
                .subscribe(new Action1<SelectFavouriteFragmentData>() {
                    @Override
                    public void call(SelectFavouriteFragmentData selectFavouriteFragmentData) {
                        // The response list replaces mdatas before initView reads it.
                        mdatas = selectFavouriteFragmentData.getTagMetaEntity();
                        initView();
                        errorLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After ErrorManager handles the error, the error layout is shown so that
                        // tapping it retries.
                        ErrorManager.handle(throwable);
                        // Failures while toggling the layouts are logged and not thrown.
                        try {
                            errorLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e(TAG, "initData() error", e);
                        }

                    }
                }))
        ;
    }

    /**
     * 从我的课程页进入时，通知切换到选中的课程并关闭当前页面
     */
    private void pushSelectFavourite(int position) {

        // The match ignores case, so "MY_COURSE" also passes. Any other non-empty value only
        // forces the back button.
        if (my_course.equalsIgnoreCase("my_course")) {
            // The event is sticky so the My Course page receives it even if it registers later.
            // The index is the tag's position in mdatas.
            EventBus.getDefault().postSticky(new MyCourseViewPagerEvent(position));
            getActivity().finish();
        }
    }

    /**
     * 发送选择标签事件
     */
    private void postSelectFavorEvent(SelectFavouriteEvent.SelectFavouriteEventType type) {

        SelectFavouriteEvent selectFavouriteEvent = new SelectFavouriteEvent(type);
        // The event is sticky, so subscribers that register later still receive the latest one.
        EventBus.getDefault().postSticky(selectFavouriteEvent);
    }

    private String countSelectFavourite() {
        // With selected tag ids 3 and 7, the buffer goes from [" to ["3,7, before the last
        // character is removed, giving ["3,7"]: one quoted string of comma-joined ids.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[").append("\"");
        for (SelectFavouriteFragmentData.Tag_Meta_Entity tag_meta_entity : mdatas) {
            if (tag_meta_entity.isSelected()) {
                stringBuffer.append(tag_meta_entity.getTag_id());
                umeng_title=tag_meta_entity.getTitle();
                stringBuffer.append(",");

            }
        }

        // This removes the comma after the last selected id.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        stringBuffer.append("\"").append("]");

        return stringBuffer.toString();

    }

    /**
     * 清除所有选中状态，保证只有一个选中
     */
    private void cleanAllState() {
        // Both the model flags and the views are reset, so they cannot disagree about which tag is
        // checked.
        for (SelectFavouriteFragmentData.Tag_Meta_Entity tag_meta : mdatas) {
            tag_meta.setIsSelected(false);
        }
        for (CheckedTextView ctv : mCheckedTextViews) {
            ctv.setChecked(false);
        }
    }

    /**
     * 返回上一级，关闭当前页面
     */
    @OnClick(R.id.include_top_back_true)
    public void onBackButtonClick() {
        getActivity().finish();
    }

    /**
     * 点击事件，获取到选择后的标签数据
     */
    @OnClick(R.id.go_to_next_btn)
    public void setNextBtn() {
        // Every selected index is passed to pushSelectFavourite. Because taps clear the others
        // first, a tap leads to at most one call.
        for (int i = 0; i < mdatas.size(); i++) {
            if (mdatas.get(i).isSelected()) {
                pushSelectFavourite(i);

            }
        }
    }

    @OnClick(R.id.errorLayout)
    public void setErrorLayout() {
        // A retry runs the whole load again, which hides the error layout and shows loading.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list and layout references are dropped when the fragment is destroyed.
        mCheckedTextViews = null;
        mFlowLayout = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes the pending request but keeps the composite open, so a later
        // onCreateView can add a new request to it.
        subscriptions.clear();
        // Unbinding comes after the subscriptions are cleared, so no callback touches views that
        // are already unbound.
        ButterKnife.unbind(this);
    }

}
