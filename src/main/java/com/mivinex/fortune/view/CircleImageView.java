/*
 * Subclasses the hdodenhof CircleImageView, which draws its image clipped to a circle, and adds
 * only the two constructors used from code and from layouts.
 */
package com.mivinex.fortune.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
