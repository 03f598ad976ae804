package com.mivinex.fortune.view.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/**
 * Shows its adapter's lines one at a time, turning to the next every few seconds.
 */
public class VerticalBannerView extends AdapterViewFlipper {
    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setFlipInterval(3000);
        startFlipping();
    }
}
