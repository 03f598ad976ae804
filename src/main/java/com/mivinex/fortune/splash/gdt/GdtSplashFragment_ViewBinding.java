/*
 * Binds the four GdtSplashFragment view fields to views of the inflated layout by id, and nulls
 * them again on unbind.
 */
package com.mivinex.fortune.splash.gdt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class GdtSplashFragment_ViewBinding implements Unbinder {
  private GdtSplashFragment target;

  public GdtSplashFragment_ViewBinding(GdtSplashFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or, for the typed lookups, when
    // the view has a different class.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewBottom'");
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'", TextView.class);
    target.mIvHold = Utils.findRequiredViewAsType(source, R.id.iv_hold, "field 'mIvHold'", ImageView.class);
  }

  @Override
  public void unbind() {
    GdtSplashFragment target = this.target;
    // unbind works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mFlContainer = null;
    target.mSkipView = null;
    target.mIvHold = null;
  }
}
