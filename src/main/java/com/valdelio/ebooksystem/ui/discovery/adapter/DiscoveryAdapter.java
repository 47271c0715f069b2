package com.valdelio.ebooksystem.ui.discovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.discovery.DiscoveryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行一个模块，列出模块内各项的标题；点击一项按其 url 和 url_op 跳转
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.ModuleHolder> {

    private Activity activity;
    private Context context;
    private List<DiscoveryData.DataBeanX> modules = new ArrayList<>();

    public DiscoveryAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setData(DiscoveryData data) {
        modules = data == null || data.getData() == null ? new ArrayList<DiscoveryData.DataBeanX>() : data.getData();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleHolder(LayoutInflater.from(context).inflate(R.layout.item_discovery_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleHolder holder, int position) {
        holder.items.removeAllViews();
        List<DiscoveryData.DataBeanX.DataBean> items = modules.get(position).getData();
        if (items == null)
            return;
        for (final DiscoveryData.DataBeanX.DataBean item : items) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_discovery_entry, holder.items, false);
            tv.setText(item.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router(item.getUrl(), item.getUrl_op(), item.getTitle(), null).action(activity);
                }
            });
            holder.items.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    static class ModuleHolder extends RecyclerView.ViewHolder {
        LinearLayout items;

        ModuleHolder(View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.ll_module_items);
        }
    }
}
