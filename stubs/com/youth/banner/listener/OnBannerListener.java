// Stand-in for the com.youth.banner 1.x click listener (the library is not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
