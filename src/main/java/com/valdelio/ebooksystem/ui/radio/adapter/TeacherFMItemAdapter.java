/*
 * Lists radio items by title in a RecyclerView and opens FMDetailActivity when an item is tapped,
 * passing that item's URL as "data_url". The adapter keeps its own list, seeded by the constructor
 * and extended by addData for later pages.
 */
package com.valdelio.ebooksystem.ui.radio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.fmradio.FMListData;
import com.valdelio.ebooksystem.ui.radio.FMDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台列表：显示每项标题，点击打开详情
 */
public class TeacherFMItemAdapter extends RecyclerView.Adapter<TeacherFMItemAdapter.ItemHolder> {

    /**
     * activity is used to start the detail screen; context is used only to inflate rows.
     */
    private Activity activity;
    private Context context;
    /**
     * Holds the passed-in elements in its own list, so later changes to the caller's list are not
     * seen.
     */
    private List<FMListData.DataBean.ListBean> list = new ArrayList<>();

    public TeacherFMItemAdapter(Activity activity, Context context, List<FMListData.DataBean.ListBean> list) {
        this.activity = activity;
        this.context = context;
        this.list.addAll(list);
    }

    public void addData(List<FMListData.DataBean.ListBean> more) {
        list.addAll(more);
        // Redraws every row rather than notifying only the inserted range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_fm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The listener captures this row's item; a recycled holder gets a new listener with its
        // new item on each bind.
        final FMListData.DataBean.ListBean item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FMDetailActivity.class);
                // FMDetailActivity reads this extra and formats it with WebUtil before fetching.
                intent.putExtra("data_url", item.getUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_fm_title);
        }
    }
}
