/*
 * Binds SelfSplashFragment's three view fields to views of the inflated layout by id, and nulls
 * them again on unbind.
 */
package com.mivinex.fortune.splash.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class SelfSplashFragment_ViewBinding implements Unbinder {
  private SelfSplashFragment target;

  public SelfSplashFragment_ViewBinding(SelfSplashFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or, for typed lookups, the view has another
    // class.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewBottom'");
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfSplashFragment target = this.target;
    // Single use: target is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mImgLogo = null;
    target.mSkipView = null;
  }
}
