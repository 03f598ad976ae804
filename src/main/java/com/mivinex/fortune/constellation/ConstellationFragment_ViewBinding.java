/*
 * Connects ConstellationFragment to its inflated layout. The constructor looks up every annotated
 * view by id under the given root, stores each in the fragment's field, and wires iv_more to
 * onViewClicked; unbind undoes all of it. Between the two calls the binding holds the fragment and
 * the click view. unbind may run only once, because a second call throws. It must be created after
 * the layout exists and unbound when the views are released, or the fragment keeps them
 * referenced.
 */
package com.mivinex.fortune.constellation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ConstellationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value afterwards marks the binding as already released.
     */
    private ConstellationFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View ivMoreView;

    /**
     * source is the root view to search. Every lookup is required, so a missing id or a view of
     * the wrong class throws here with a message naming the field. Fields assigned before that
     * point stay set.
     */
    public ConstellationFragment_ViewBinding(final ConstellationFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the view is absent or has
        // another type.
        target.mLlFortune1 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_1, "field 'mLlFortune1'", LinearLayout.class);
        target.mLlFortune2 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_2, "field 'mLlFortune2'", LinearLayout.class);
        target.mLlFortune3 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_3, "field 'mLlFortune3'", LinearLayout.class);
        target.mLlFortune4 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_4, "field 'mLlFortune4'", LinearLayout.class);
        target.mLlFortune5 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_5, "field 'mLlFortune5'", LinearLayout.class);
        target.mLlFortune6 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_6, "field 'mLlFortune6'", LinearLayout.class);
        target.mLlFortune7 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_7, "field 'mLlFortune7'", LinearLayout.class);
        target.mLlFortune8 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_8, "field 'mLlFortune8'", LinearLayout.class);
        target.mLlFortune9 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_9, "field 'mLlFortune9'", LinearLayout.class);
        target.mLlFortune10 = Utils.findRequiredViewAsType(source, R.id.ll_fortune_10, "field 'mLlFortune10'", LinearLayout.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvFortune1 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_1, "field 'mTvFortune1'", TextView.class);
        target.mRatingBarFortune1 = Utils.findRequiredViewAsType(source, R.id.ratingBar_fortune_1, "field 'mRatingBarFortune1'", RatingBar.class);
        target.mTvFortune2 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_2, "field 'mTvFortune2'", TextView.class);
        target.mRatingBarFortune2 = Utils.findRequiredViewAsType(source, R.id.ratingBar_fortune_2, "field 'mRatingBarFortune2'", RatingBar.class);
        target.mTvFortune3 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_3, "field 'mTvFortune3'", TextView.class);
        target.mRatingBarFortune3 = Utils.findRequiredViewAsType(source, R.id.ratingBar_fortune_3, "field 'mRatingBarFortune3'", RatingBar.class);
        target.mTvFortune4 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_4, "field 'mTvFortune4'", TextView.class);
        target.mRatingBarFortune4 = Utils.findRequiredViewAsType(source, R.id.ratingBr_bar_fortune_4, "field 'mRatingBarFortune4'", RatingBar.class);
        target.mTvFortuneLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_5, "field 'mTvFortuneLabel5'", TextView.class);
        target.mTvFortuneValue5 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_5, "field 'mTvFortuneValue5'", TextView.class);
        target.mTvFortuneLabel6 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_6, "field 'mTvFortuneLabel6'", TextView.class);
        target.mTvFortuneValue6 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_6, "field 'mTvFortuneValue6'", TextView.class);
        target.mTvFortuneLabel7 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_7, "field 'mTvFortuneLabel7'", TextView.class);
        target.mTvFortuneValue7 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_7, "field 'mTvFortuneValue7'", TextView.class);
        target.mTvFortuneLabel8 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_8, "field 'mTvFortuneLabel8'", TextView.class);
        target.mTvFortuneValue8 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_8, "field 'mTvFortuneValue8'", TextView.class);
        target.mTvFortuneLabel9 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_9, "field 'mTvFortuneLabel9'", TextView.class);
        target.mTvFortuneValue9 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_9, "field 'mTvFortuneValue9'", TextView.class);
        target.mTvFortuneLabel10 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_label_10, "field 'mTvFortuneLabel10'", TextView.class);
        target.mTvFortuneValue10 = Utils.findRequiredViewAsType(source, R.id.tv_fortune_value_10, "field 'mTvFortuneValue10'", TextView.class);
        // Only a plain View is needed, since the click handler takes a View. The description names
        // the method for the error message.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
        ivMoreView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap normally starts one detail activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Releases the views so the fragment no longer keeps the old view tree alive once its layout
     * is torn down.
     */
    @Override
    public void unbind() {
        ConstellationFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer references the fragment.
        this.target = null;
        // Resets every field the constructor set. The fragment must not touch its views after this
        // point.
        target.mLlFortune1 = null;
        target.mLlFortune2 = null;
        target.mLlFortune3 = null;
        target.mLlFortune4 = null;
        target.mLlFortune5 = null;
        target.mLlFortune6 = null;
        target.mLlFortune7 = null;
        target.mLlFortune8 = null;
        target.mLlFortune9 = null;
        target.mLlFortune10 = null;
        target.mTvDate = null;
        target.mTvFortune1 = null;
        target.mRatingBarFortune1 = null;
        target.mTvFortune2 = null;
        target.mRatingBarFortune2 = null;
        target.mTvFortune3 = null;
        target.mRatingBarFortune3 = null;
        target.mTvFortune4 = null;
        target.mRatingBarFortune4 = null;
        target.mTvFortuneLabel5 = null;
        target.mTvFortuneValue5 = null;
        target.mTvFortuneLabel6 = null;
        target.mTvFortuneValue6 = null;
        target.mTvFortuneLabel7 = null;
        target.mTvFortuneValue7 = null;
        target.mTvFortuneLabel8 = null;
        target.mTvFortuneValue8 = null;
        target.mTvFortuneLabel9 = null;
        target.mTvFortuneValue9 = null;
        target.mTvFortuneLabel10 = null;
        target.mTvFortuneValue10 = null;

        // Removing the listener drops the view's path back to the fragment through the anonymous
        // click handler.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
    }
}
