/*
 * Renders each message row with title, content and time and reads its check state from map by
 * position; setEdit and setMap change only fields and take effect on the next getView. A tap
 * recomputes whether every current row is checked before posting, and the posted event carries
 * this same map instance rather than a copy.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.MessageIsSelectAllEvent;
import com.valdelio.ebooksystem.xinge.bean.XGNotification;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表；编辑模式下每行有勾选框，map 以行号记录勾选状态，勾选变化时发 MessageIsSelectAllEvent
 */
public class MessageCenterAdapter extends BaseAdapter {

    // 与 MessageCenterActivity 共用同一个列表
    private List<XGNotification> list;
    private Context context;
    private Map<Integer, Boolean> map = new HashMap<>();
    private boolean edit;

    public MessageCenterAdapter(List<XGNotification> list, Context context) {
        this.list = list;
        this.context = context;
        // 每行先记为未勾选，页面按 map.size() 计数
        for (int i = 0; i < getCount(); i++) {
            map.put(i, false);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_center, parent, false);
        }
        XGNotification message = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.getTime());
        final CheckBox checkBox = convertView.findViewById(R.id.cb_message);
        checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a missing or null entry as unchecked, so rows that have no
        // entry in map show unchecked.
        checkBox.setChecked(Boolean.TRUE.equals(map.get(position)));
        // The listener is replaced on every bind so a recycled row writes to its current position;
        // a CheckBox flips its own state before onClick runs, so isChecked() is already the new
        // value.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put(position, checkBox.isChecked());
                EventBus.getDefault().post(new MessageIsSelectAllEvent(isAllSelected(), map));
            }
        });
        return convertView;
    }

    private boolean isAllSelected() {
        for (int i = 0; i < getCount(); i++) {
            if (!Boolean.TRUE.equals(map.get(i))) {
                return false;
            }
        }
        // With no rows the result is false; three rows stored as true, true, false give false, and
        // checking row 2 then gives true.
        return getCount() > 0;
    }
}
