/*
 * Connects a ConstellationChooseDialog to its inflated layout. The constructor finds each of the
 * twelve constellation rows by id, stores it in the dialog's matching mRl field and attaches a
 * click listener that forwards to onViewClicked. Each row is also kept in its own rowView field so
 * unbind can detach its listener later. Every lookup is required and fails when its id is absent,
 * so the constructor needs the dialog's content view to be set already. unbind reverses all of
 * this once: it clears the target, empties the dialog's twelve fields, then removes and drops each
 * stored listener.
 */
package com.mivinex.fortune.constellation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ConstellationChooseDialog_ViewBinding implements Unbinder {

    /**
     * The dialog being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ConstellationChooseDialog target;

    /**
     * The rows are held apart from the dialog's fields so unbind can still remove their click
     * listeners after those fields are cleared.
     */
    private View rowView1;
    private View rowView2;
    private View rowView3;
    private View rowView4;
    private View rowView5;
    private View rowView6;
    private View rowView7;
    private View rowView8;
    private View rowView9;
    private View rowView10;
    private View rowView11;
    private View rowView12;

    public ConstellationChooseDialog_ViewBinding(final ConstellationChooseDialog target , View source){
        this.target = target;

        // Reused for each row in turn. Each block finds the row, casts it into the dialog field,
        // records it in its rowView field and sets its listener.
        View view = null;

        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is missing. castView throws the same way if the view is not a RelativeLayout.
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread
        // re-enables clicks, so a fast double tap reaches onViewClicked only once.
        view = Utils.findRequiredView(source , R.id.rl_constellation_1, "field 'mRl1' and method 'onViewClicked'");target.mRl1 = Utils.castView(view , R.id.rl_constellation_1 , "field 'mRl1'" , RelativeLayout.class);rowView1 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on, so onViewClicked can tell the rows apart
                // by getId.
                target.onViewClicked(v);
            }
        });
        // Rows 2 to 12 follow the same pattern, each tied to the mRl field and rowView field with
        // the matching number.
        view = Utils.findRequiredView(source , R.id.rl_constellation_2, "field 'mRl2' and method 'onViewClicked'");target.mRl2 = Utils.castView(view , R.id.rl_constellation_2 , "field 'mRl2'" , RelativeLayout.class);rowView2 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_3, "field 'mRl3' and method 'onViewClicked'");target.mRl3 = Utils.castView(view , R.id.rl_constellation_3 , "field 'mRl3'" , RelativeLayout.class);rowView3 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_4, "field 'mRl4' and method 'onViewClicked'");target.mRl4 = Utils.castView(view , R.id.rl_constellation_4 , "field 'mRl4'" , RelativeLayout.class);rowView4 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_5, "field 'mRl5' and method 'onViewClicked'");target.mRl5 = Utils.castView(view , R.id.rl_constellation_5 , "field 'mRl5'" , RelativeLayout.class);rowView5 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_6, "field 'mRl6' and method 'onViewClicked'");target.mRl6 = Utils.castView(view , R.id.rl_constellation_6 , "field 'mRl6'" , RelativeLayout.class);rowView6 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_7, "field 'mRl7' and method 'onViewClicked'");target.mRl7 = Utils.castView(view , R.id.rl_constellation_7 , "field 'mRl7'" , RelativeLayout.class);rowView7 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_8, "field 'mRl8' and method 'onViewClicked'");target.mRl8 = Utils.castView(view , R.id.rl_constellation_8 , "field 'mRl8'" , RelativeLayout.class);rowView8 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_9, "field 'mRl9' and method 'onViewClicked'");target.mRl9 = Utils.castView(view , R.id.rl_constellation_9 , "field 'mRl9'" , RelativeLayout.class);rowView9 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_10, "field 'mRl10' and method 'onViewClicked'");target.mRl10 = Utils.castView(view , R.id.rl_constellation_10 , "field 'mRl10'" , RelativeLayout.class);rowView10 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_11, "field 'mRl11' and method 'onViewClicked'");target.mRl11 = Utils.castView(view , R.id.rl_constellation_11 , "field 'mRl11'" , RelativeLayout.class);rowView11 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source , R.id.rl_constellation_12, "field 'mRl12' and method 'onViewClicked'");target.mRl12 = Utils.castView(view , R.id.rl_constellation_12 , "field 'mRl12'" , RelativeLayout.class);rowView12 = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears the binding down once. A second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind(){
        ConstellationChooseDialog target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated call stops at the check above rather than
        // reaching the nulled rowView fields.
        this.target = null;

        // After this, all twelve row fields on the dialog are null.
        target.mRl1 = null;target.mRl2 = null;target.mRl3 = null;target.mRl4 = null;target.mRl5 = null;target.mRl6 = null;target.mRl7 = null;target.mRl8 = null;target.mRl9 = null;target.mRl10 = null;target.mRl11 = null;target.mRl12 = null;

        // Listeners are detached through the saved rowView references, because the dialog's own
        // fields were just nulled. Each reference is dropped straight after.
        rowView1.setOnClickListener(null);
        rowView1 = null;
        rowView2.setOnClickListener(null);
        rowView2 = null;
        rowView3.setOnClickListener(null);
        rowView3 = null;
        rowView4.setOnClickListener(null);
        rowView4 = null;
        rowView5.setOnClickListener(null);
        rowView5 = null;
        rowView6.setOnClickListener(null);
        rowView6 = null;
        rowView7.setOnClickListener(null);
        rowView7 = null;
        rowView8.setOnClickListener(null);
        rowView8 = null;
        rowView9.setOnClickListener(null);
        rowView9 = null;
        rowView10.setOnClickListener(null);
        rowView10 = null;
        rowView11.setOnClickListener(null);
        rowView11 = null;
        rowView12.setOnClickListener(null);
        rowView12 = null;
    }
}
