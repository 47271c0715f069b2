/*
 * Shows push notifications saved as a JSON list of XGNotification under key KEY_XG_PUSH_MESSAGE in
 * the XG_PUSH_MESSAGE preferences, and lets the user select and delete them. onCreate parses the
 * stored JSON and hands the list to MessageCenterAdapter. The adapter's Map<Integer, Boolean>
 * holds which list positions are selected, and the activity counts its true entries to label the
 * delete and select-all buttons. Deleting writes the remaining list back as JSON, or removes the
 * key when everything was selected. An incoming MessageIsSelectAllEvent refreshes the same labels.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;
import com.valdelio.ebooksystem.event.MessageIsSelectAllEvent;
import com.valdelio.ebooksystem.event.MyBubbleCheck;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.xinge.bean.XGNotification;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:消息中心展示
 */

public class MessageCenterActivity extends BaseActivity {
    @Bind(R.id.include_top_back_true)
    ImageView includeTopBackTrue;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.gotoSearch_img)
    ImageView gotoSearchImg;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.gotoSearch_tv)
    TextView gotoSearchTv;
    @Bind(R.id.add_new_coupon)
    TextView addNewCoupon;
    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.add_coupon_right)
    LinearLayout addCouponRight;
    @Bind(R.id.titleBar)
    RelativeLayout titleBar;
    @Bind(R.id.messageCenterLv)
    ListView messageCenterLv;
    @Bind(R.id.emptyTV)
    TextView emptyTV;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.selectAllOrCancel)
    CheckedTextView selectAllOrCancel;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.editLayout)
    LinearLayout editLayout;
    @Bind(R.id.close_all)
    ImageView closeAll;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Holds the selection map that every handler below reads through getMap.
     */
    private MessageCenterAdapter adapter;
    /**
     * Starts empty so the adapter gets a non-null list when nothing is stored; onCreate replaces
     * it only when stored JSON exists.
     */
    private List<XGNotification> list = new ArrayList<XGNotification>();
    private String xg_push_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this, true, true);
        setContentView(R.layout.activity_message_center);
        // Must run after setContentView so the @Bind fields resolve before tv_edit and the others
        // are used below.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        tv_edit.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences("XG_PUSH_MESSAGE", Context.MODE_PRIVATE);
        xg_push_message = sharedPreferences.getString("KEY_XG_PUSH_MESSAGE", "");
        // The empty default from getString means nothing was stored, so parsing is skipped and
        // list stays the empty ArrayList.
        if (xg_push_message != null&&!xg_push_message.equalsIgnoreCase(""))
        list = new Gson().fromJson(xg_push_message, new TypeToken<ArrayList<XGNotification>>() {
        }.getType());
        // initView builds the adapter from list, so it must run after the parse above.
        initData();
        initView();
    }

    private void initView() {
        topCenterTv.setText("消息中心");
        messageCenterLv.setDividerHeight(0);
        // Only the empty case does anything: emptyTV is shown when there are no messages and is
        // never hidden again here.
        if (list != null && list.size() > 0) {

        } else {
            emptyTV.setVisibility(View.VISIBLE);
        }
        adapter = new MessageCenterAdapter(list, this);
        messageCenterLv.setAdapter(adapter);
    }

    @OnClick(R.id.include_top_back_img)
    public void back() {
        finish();
    }

    private void initData() {
        // Sticky posts let subscribers that register after this point still receive the latest
        // event.
        EventBus.getDefault().postSticky(new MessageCenterBubbleShow(false));
        EventBus.getDefault().postSticky(new MyBubbleCheck());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        // Counts selected entries over keys 0 to map.size()-1, skipping null ones; for example
        // {0:true, 1:false, 2:true} gives 2 and the label "删除(2)".
        Map<Integer, Boolean> map = adapter.getMap();
        int count = 0;
        for (int i = 0; i < map.size(); i++) {
            if(map.get(i)!=null) {
                if (map.get(i)) {
                    count++;
                }
            }
        }
        if (count > 0) {
            delete.setEnabled(true);
        } else {
            delete.setEnabled(false);
        }
        delete.setText("删除" + (count > 0 ? "(" + count + ")" : ""));
        // Flips edit mode: a visible edit bar is hidden and the button reads "编辑", otherwise the
        // bar is shown and it reads "取消".
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            tv_edit.setText("编辑");
            adapter.setEdit(false);
        } else {
            editLayout.setVisibility(View.VISIBLE);
            tv_edit.setText("取消");
            adapter.setEdit(true);
        }
        // The first false entry sets "全选" and stops; if every non-null entry is true the label
        // ends as "取消全选"; with no entries it is left unchanged.
        for (int i = 0; i < list.size(); i++) {
            if(map.get(i)!=null) {
                if (!map.get(i)) {
                    selectAllOrCancel.setText("全选");
                    break;
                } else {
                    selectAllOrCancel.setText("取消全选");
                }
            }
        }
        adapter.notifyDataSetChanged();

    }


    @OnClick({R.id.selectAllOrCancel, R.id.delete})
    public void onViewClicked(View view) {
        Map<Integer, Boolean> map = adapter.getMap();
        switch (view.getId()) {
            case R.id.selectAllOrCancel:
                // The button's own text records the current select-all state, so it is compared
                // against the label strings.
                if (selectAllOrCancel.getText().equals("全选")) {
                    // Marks every list position selected; with 5 messages the delete button then
                    // reads "删除(5)".
                    for (int i = 0; i < list.size(); i++) {
                        map.put(i, true);
                        adapter.setMap(map);
                    }
                    delete.setEnabled(true);
                    delete.setText("删除" + (list.size() > 0 ? "(" + list.size() + ")" : ""));
                    selectAllOrCancel.setText("取消全选");
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        map.put(i, false);
                        adapter.setMap(map);
                    }
                    delete.setEnabled(false);
                    delete.setText("删除");
                    selectAllOrCancel.setText("全选");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // A "取消全选" label means everything is selected, so the whole list and map are
                // cleared instead of removing items one by one.
                if (selectAllOrCancel.getText().equals("取消全选")) {
                    list.clear();
                    map.clear();
                    emptyTV.setVisibility(View.VISIBLE);
                    // Reuses the edit toggle to switch edit mode and recompute the labels from the
                    // now-empty map.
                    onViewClicked();
                    SharedPreferences sharedPreferences = getSharedPreferences("XG_PUSH_MESSAGE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Removing the key makes the next onCreate find nothing and show the empty
                    // view.
                    editor.remove("KEY_XG_PUSH_MESSAGE");
                    editor.commit();
                } else {
                    // Walks from the highest position down so removing an item never shifts the
                    // positions still to be visited.
                    for (int i = list.size(); i >= 0; i--) {
                      if(map.get(i)!=null) {
                          if (map.get(i)) {
                              map.put(i, false);
                              list.remove(i);

                              adapter.notifyDataSetChanged();
                          }
                      }
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("XG_PUSH_MESSAGE", Context.MODE_PRIVATE);
                    // Saves what is left in the same JSON form that onCreate parses; commit writes
                    // synchronously.
                    String data = new Gson().toJson(list);                // data为你要存储的数据
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("KEY_XG_PUSH_MESSAGE", data);
                    editor.commit();
                }

                // After either delete path nothing is counted as selected, so the button is
                // disabled and its count dropped.
                delete.setEnabled(false);
                delete.setText("删除");
                break;
        }
    }

    /**
     * Sets the select-all label from the event's flag, then counts true entries in the event's map
     * the same way as the edit toggle to label the delete button.
     */
    @Subscribe
    public void event(MessageIsSelectAllEvent event) {
        if (event.isSelectAll()) {
            selectAllOrCancel.setText("取消全选");
        } else {
            selectAllOrCancel.setText("全选");
        }
        int count = 0;
        for (int i = 0; i < event.getMap().size(); i++) {
            if(event.getMap().get(i)!=null) {
                if (event.getMap().get(i)) {
                    count++;
                }
            }
        }
        if (count > 0) {
            delete.setEnabled(true);
        } else {
            delete.setEnabled(false);
        }
        delete.setText("删除" + (count > 0 ? "(" + count + ")" : ""));
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.messageCenterLv)
    public void itemClick(int position) {

    }


}
