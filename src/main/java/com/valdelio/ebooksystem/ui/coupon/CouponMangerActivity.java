/*
 * Shows the user's cards in three tabs, unused, used and expired, and each tab is backed by a
 * TabFragment. onResume requests the card data from ZaxueService.manageCard using the URL from the
 * "manger_card" extra, so the data is loaded again each time the screen comes back to the front.
 * setCardData turns the response into tab titles with counts and a new list of fragments, and
 * initTabLayout then attaches a new adapter and hides the loading layout. The page listener logs
 * an analytics event for each selected tab, and requests still running are unsubscribed in
 * onDestroy.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 优惠券管理Activity
 */
public class CouponMangerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;
    @Bind(R.id.tab_coupon_indicator)
    TabLayout tabLayout;
    @Bind(R.id.tab_vp)
    ViewPager tabVp;
    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.add_coupon_right)
    LinearLayout addCouponRight;
    /**
     * Passed unchanged on every load. It is null when the extra is absent.
     */
    private String url;
    public static final String FORMAT = "yyyy.MM.dd";
    private String valid_card_arr = "valid_card_arr";//有效卡列表 标识符
    private String used_card_arr = "used_card_arr";//已使用卡列表 标识符
    private String expire_card_arr = "expire_card_arr";//过期卡列表 标识符
    /**
     * tab indicator
     */
    private List<String> tabList = new ArrayList<>();
    /**
     * count
     */
    private List<String> tabListCount = new ArrayList<>();

    /**
     * Maps tab positions 0, 1 and 2 to the valid, used and expired lists. It is overwritten on
     * each load, and a value is null when the response lacks that list.
     */
    private Map<Integer, ArrayList<Card_Data.ValidCardArrEntity>> mdatas = new HashMap<>();
    private TabFragmentAdapter adapter;

    /**
     * fragments
     */
    private ArrayList<Fragment> lists = new ArrayList<Fragment>();
    // Card requests still running; dropped when the screen is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.init(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        Intent intent = getIntent();
        url = intent.getStringExtra("manger_card");
        ButterKnife.bind(this);
        // Stays visible until initTabLayout runs or the request fails.
        loadingLayout.setVisibility(View.VISIBLE);
        // ViewPager raises any value below 1 to 1, so the pages next to the current one are still
        // kept.
        tabVp.setOffscreenPageLimit(0);
        // onPageSelected does not fire for the page shown first, which is why onCreate logs
        // "my_unused" itself below.
        tabVp.setOnPageChangeListener(this);
        addCouponRight.setVisibility(View.GONE);
        initView();
        MobclickAgent.onEvent(this, "my_unused");
    }

    private void initView() {
       topCenterTv.setText("优惠券管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here, coming back from another screen sends a new request and
        // rebuilds every tab.
        initData();
    }

    private void initData() {
        // Adding the request to the composite lets onDestroy cancel it.
        subscriptions.add(ZaxueService.manageCard(url).compose(RxUtil.<Card_Data>mainAsync()).subscribe(new Action1<Card_Data>() {
            @Override
            public void call(Card_Data manageCardResultJson) {
                 setCardData(manageCardResultJson);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                App.showToast("加载失败，请检查网络");
            }
        }));
    }

    @OnClick(R.id.include_top_back_img)
    public void finishThisActivity(){
        this.finish();
    }

    private void setCardData(Card_Data list) {
        // Clearing tabList and lists first means each load leaves exactly three titles and three
        // fragments.
        tabList.clear();
        lists.clear();

        if (list.getValid_card_arr() != null
                && list.getValid_card_arr().size() != 0) {
            // tabListCount is not cleared, and adding at 0, 1 and 2 puts the new counts in front,
            // so indices 0 to 2 always hold the latest load. Example: after a load of 2, 0, 1 it
            // is ["2","","1"]; a reload with 3, 0, 1 gives ["3","","1","2","","1"].
            tabListCount.add(0, "" + list.getValid_card_arr().size());
        } else {
            tabListCount.add(0, "");
        }
        if (list.getUsed_card_arr() != null
                && list.getUsed_card_arr().size() != 0) {
            tabListCount.add(1, "" + list.getUsed_card_arr().size());
        } else {
            tabListCount.add(1, "");
        }
        if (list.getExpire_card_arr() != null
                && list.getExpire_card_arr().size() != 0) {
            tabListCount.add(2, "" + list.getExpire_card_arr().size());
        } else {
            tabListCount.add(2, "");
        }

        // An empty count gives the plain label. A count of 2 gives "未使用(2)".
        if ("".equals(tabListCount.get(0))) {
            tabList.add("未使用");
        } else {
            tabList.add("未使用(" + tabListCount.get(0) + ")");
        }
        if ("".equals(tabListCount.get(1))) {
            tabList.add("已使用");
        } else {
            tabList.add("已使用(" + tabListCount.get(1) + ")");
        }
        if ("".equals(tabListCount.get(2))) {
            tabList.add("已过期");
        } else {
            tabList.add("已过期(" + tabListCount.get(2) + ")");
        }

        // Null lists are stored as they are and passed to TabFragment.newInstance.
        mdatas.put(0, list.getValid_card_arr());
        mdatas.put(1, list.getUsed_card_arr());
        mdatas.put(2, list.getExpire_card_arr());

        // i is both the map key and the tab id given to each fragment, covering the three
        // positions the adapter reports.
        for (int i = 0; i < 3; ++i) {
            lists.add(TabFragment.newInstance(mdatas.get(i), i));//数字代表每个fragment的标识符
        }
        initTabLayout();
    }

    @OnClick(R.id.add_new_coupon)
    public void setAddNewCoupon(){
        // addCouponRight is hidden in onCreate, so this handler opens AddNewCouponActivity only
        // while that view has been made visible.
        if(addCouponRight.getVisibility()==View.VISIBLE){
            Intent intent = new Intent(this,AddNewCouponActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Runs after each successful load. It creates a new adapter over the current lists and tabList
     * instead of refreshing the old one.
     */
    private void initTabLayout() {
        // 设置tab的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 创建adapter
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Registers the same listener again that onCreate already set.
        tabVp.setOnPageChangeListener(this);
        // 设置adapter
        tabVp.setAdapter(adapter);
        // 关联tabLayout和viewPager
        tabLayout.setupWithViewPager(tabVp);
        // A failed request hides the loading layout too, and says so in a toast.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from running setCardData on a destroyed screen.
        subscriptions.unsubscribe();
    }

    /**
     * getCount is fixed at 3 and must match the three entries setCardData puts into lists and
     * tabList.
     */
    class TabFragmentAdapter extends FragmentStatePagerAdapter {
        private int mChildCount = 0;

        /**
         * Kept so that setFragments can run its own transaction.
         */
        private FragmentManager fm;

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built in setCardData instead of creating a new one. The
            // pager asks for it whenever it needs that page.
            return lists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Removes every fragment in lists from the manager, then tells the pager its data changed.
         */
        public void setFragments() {
            if (lists != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : lists) {
                    ft.remove(f);
                }
                ft.commit();
                // Makes the removals take effect at once, before notifyDataSetChanged.
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabList, so setCardData must fill it before setupWithViewPager
            // reads them.
            return tabList.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Each tab position logs its own analytics event. Positions follow the order set in
        // setCardData.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "my_unused");
                break;

            case 1:
                MobclickAgent.onEvent(this, "my_used");
                break;

            case 2:
                MobclickAgent.onEvent(this, "my_out");
                break;
        }
    }

    @Override
    public String getUMTag() {
        return "my_coupon";
    }
}
