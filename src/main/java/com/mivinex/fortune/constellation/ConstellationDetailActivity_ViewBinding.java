/*
 * Binds ConstellationDetailActivity's six view fields by id and routes clicks on the back and
 * switch controls to its onViewClicked. unbind undoes this exactly once.
 */
package com.mivinex.fortune.constellation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivinex.fortune.R;

public class ConstellationDetailActivity_ViewBinding implements Unbinder {

    private ConstellationDetailActivity target;

    /**
     * These two click targets have no field on the activity. They are kept here only so unbind can
     * detach their listeners.
     */
    private View backView;
    private View switchView;

    public ConstellationDetailActivity_ViewBinding(final ConstellationDetailActivity target, View source){
        this.target = target;

        View view = null;

        // findRequiredViewAsType finds and casts in one step. It throws IllegalStateException
        // naming the field if the id is missing or the view has another type.
        target.mRlTop = Utils.findRequiredViewAsType(source , R.id.rl_top , "field 'mRlTop'" , RelativeLayout.class);
        target.mIvConstellationIndicator = Utils.findRequiredViewAsType(source , R.id.iv_constellation_indicator , "field 'mIvConstellationIndicator'" , ImageView.class);
        target.mTvConstellationFortune = Utils.findRequiredViewAsType(source, R.id.tv_constellation_fortune, "field 'mTvConstellationFortune'", TextView.class);
        target.mTvConstellDes = Utils.findRequiredViewAsType(source , R.id.tv_constellation_des , "field 'mTvConstellDes'" , TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source , R.id.tabLayout , "field 'mTabLayout'" , SlidingTabLayout.class);
        target.mVpConstellation = Utils.findRequiredViewAsType(source , R.id.vp_constellation , "field 'mVpConstellation'" , ViewPager.class);

        // Both listeners debounce rapid repeat clicks and pass the tapped view, so onViewClicked
        // can branch on its id.
        view = Utils.findRequiredView(source , R.id.iv_back , "method 'onViewClicked'");backView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.ll_switch , "method 'onViewClicked'");switchView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * A second call throws IllegalStateException because target is cleared first. After that, the
     * six fields are nulled and both listeners are removed through the saved views.
     */
    @Override
    public void unbind(){
        ConstellationDetailActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRlTop = null;target.mIvConstellationIndicator = null;target.mTvConstellationFortune = null;target.mTvConstellDes = null;target.mTabLayout = null;target.mVpConstellation = null;


        backView.setOnClickListener(null);
        backView = null;
        switchView.setOnClickListener(null);
        switchView = null;

    }
}
