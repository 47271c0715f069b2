// A stand-in for the banner library's click listener (not the real library): gets the pages set
// on the banner and the clicked page's position.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
