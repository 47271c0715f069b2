/*
 * Flattens a DiscoveryData response into one list of entries and draws each as a single text row;
 * the last row of each module gets a bottom gap and every row routes through Router when tapped.
 * setData rebuilds the entry list and the set of module-end positions together, so the positions
 * in the set match the current list.
 */
package com.valdelio.ebooksystem.ui.discovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一行一项，模块的最后一项下留出间隔；点击一项按其 url 和 url_op 跳转
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.EntryHolder> {

    private Activity activity;
    private Context context;
    private List<DiscoveryData.DataBeanX.DataBean> entries = new ArrayList<>();
    // 各模块最后一项的位置
    private Set<Integer> moduleEnds = new HashSet<>();

    public DiscoveryAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Modules with null or empty data add no rows and no end mark; for modules of 3, 0 and 2
     * entries the list has 5 rows and the end positions are 2 and 4.
     */
    public void setData(DiscoveryData data) {
        entries = new ArrayList<>();
        moduleEnds = new HashSet<>();
        if (data != null && data.getData() != null) {
            for (DiscoveryData.DataBeanX module : data.getData()) {
                if (module.getData() != null && !module.getData().isEmpty()) {
                    entries.addAll(module.getData());
                    moduleEnds.add(entries.size() - 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.item_discovery_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        final DiscoveryData.DataBeanX.DataBean item = entries.get(position);
        TextView tv = (TextView) holder.itemView;
        tv.setText(item.getTitle());
        ((ViewGroup.MarginLayoutParams) tv.getLayoutParams()).bottomMargin =
                moduleEnds.contains(position) ? (int) (8 * tv.getResources().getDisplayMetrics().density) : 0;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured item is the one bound here, so a recycled row routes to its current
                // entry once it is rebound.
                new Router(item.getUrl(), item.getUrl_op(), item.getTitle(), null).action(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        EntryHolder(View itemView) {
            super(itemView);
        }
    }
}
