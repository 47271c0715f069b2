// A stand-in for the banner library's page holder (not the real library): createView makes a
// page's view and onBind fills it, always right after, for the same page.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
