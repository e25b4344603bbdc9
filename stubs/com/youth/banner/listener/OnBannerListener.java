// Stands in for com.youth.banner.listener.OnBannerListener (youth banner 1.x): a click on the banner item at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
