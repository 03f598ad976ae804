/*
 * Connects an ItemViewHolder's icon and title fields to the views with ids iv_ad and tv_ad_title,
 * and clears them again on unbind.
 */
package com.mivinex.fortune.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class TopAdListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopAdListAdapter.ItemViewHolder target;

  public TopAdListAdapter$ItemViewHolder_ViewBinding(TopAdListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopAdListAdapter.ItemViewHolder target = this.target;
    // Unbinding twice finds target null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
