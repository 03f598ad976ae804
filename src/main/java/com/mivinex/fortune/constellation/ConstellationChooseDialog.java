/*
 * Shows a dialog of twelve constellation rows and highlights the row for the constellation passed
 * in through setConstellation. A tap on any other row is reported to the registered
 * OnChooseListener, and the dialog then closes. The caller sets the constellation and listener
 * before showing the dialog. onCreate inflates the layout, binds the rows through ButterKnife and
 * calls updateSelection to highlight the current row. Taps arrive at onViewClicked, which compares
 * the tapped row with selectedLayout and maps its id to a constellation for notifyListener.
 */
package com.mivinex.fortune.constellation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivinex.fortune.R;

import unnamed.Constellation;

public class ConstellationChooseDialog extends Dialog {

    /**
     * Callback for the dialog's owner. onChoose only ever receives a constellation other than the
     * highlighted one, because taps on the highlighted row are ignored.
     */
    public interface OnChooseListener{
        void onChoose(Constellation constellation);
    }

    /**
     * Constellation to highlight, ARIES unless setConstellation is called. It is read only in
     * onCreate through updateSelection, so it must be set before the dialog is first shown. It
     * must not be null there, since switching on a null enum throws NullPointerException.
     */
    private Constellation constellation = Constellation.ARIES;
    private OnChooseListener listener;

    /**
     * May be left unset. notifyListener then skips the callback, but the dialog still closes on a
     * tap.
     */
    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    /**
     * Only changes the field. A call made after the dialog has been created does not move the
     * highlight, because updateSelection runs only from onCreate.
     */
    public void setConstellation(Constellation constellation){
        this.constellation = constellation;
    }

    public ConstellationChooseDialog(Context context) {
        super(context);
    }

    /**
     * The rows match the constellation cases in order, from rl_constellation_1 for ARIES to
     * rl_constellation_12 for PISCES. They stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rl_constellation_1)
    RelativeLayout mRl1;
    @BindView(R.id.rl_constellation_2)
    RelativeLayout mRl2;
    @BindView(R.id.rl_constellation_3)
    RelativeLayout mRl3;
    @BindView(R.id.rl_constellation_4)
    RelativeLayout mRl4;
    @BindView(R.id.rl_constellation_5)
    RelativeLayout mRl5;
    @BindView(R.id.rl_constellation_6)
    RelativeLayout mRl6;
    @BindView(R.id.rl_constellation_7)
    RelativeLayout mRl7;
    @BindView(R.id.rl_constellation_8)
    RelativeLayout mRl8;
    @BindView(R.id.rl_constellation_9)
    RelativeLayout mRl9;
    @BindView(R.id.rl_constellation_10)
    RelativeLayout mRl10;
    @BindView(R.id.rl_constellation_11)
    RelativeLayout mRl11;
    @BindView(R.id.rl_constellation_12)
    RelativeLayout mRl12;
    // row of the current constellation; clicking it again does nothing
    RelativeLayout selectedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_constellation_choose_dialog , null , false);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // The rows are looked up by id in the content just set, so this must follow
        // setContentView. It must also precede updateSelection, which uses the bound rows.
        ButterKnife.bind(this);
        // Sizes the dialog window to wrap the inflated content in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);

        updateSelection();
    }

    /**
     * Marks the current constellation's row selected and remembers it in selectedLayout. No other
     * row is cleared, which is enough because this runs once per dialog from onCreate. Example:
     * with LEO, mRl5 is selected and becomes selectedLayout.
     */
    private void updateSelection(){
        switch (constellation){
            case ARIES:
                mRl1.setSelected(true);
                selectedLayout = mRl1;
                break;
            case TAURUS:
                mRl2.setSelected(true);
                selectedLayout = mRl2;
                break;
            case GEMINI:
                mRl3.setSelected(true);
                selectedLayout = mRl3;
                break;
            case CANCER:
                mRl4.setSelected(true);
                selectedLayout = mRl4;
                break;
            case LEO:
                mRl5.setSelected(true);
                selectedLayout = mRl5;
                break;
            case VIRGO:
                mRl6.setSelected(true);
                selectedLayout = mRl6;
                break;
            case LIBRA:
                mRl7.setSelected(true);
                selectedLayout = mRl7;
                break;
            case SCORPIO:
                mRl8.setSelected(true);
                selectedLayout = mRl8;
                break;
            case SAGITTARIUS:
                mRl9.setSelected(true);
                selectedLayout = mRl9;
                break;
            case CAPRICORN:
                mRl10.setSelected(true);
                selectedLayout = mRl10;
                break;
            case AQUARIUS:
                mRl11.setSelected(true);
                selectedLayout = mRl11;
                break;
            case PISCES:
                mRl12.setSelected(true);
                selectedLayout = mRl12;
                break;
        }
    }

    /**
     * Each case maps a row id to its constellation. If that row is not selectedLayout, the
     * listener is told first and the dialog is then dismissed. Example: opened with TAURUS, a tap
     * on rl_constellation_2 does nothing and leaves the dialog open, while a tap on
     * rl_constellation_9 sends SAGITTARIUS and closes it.
     */
    @OnClick({R.id.rl_constellation_1, R.id.rl_constellation_2, R.id.rl_constellation_3, R.id.rl_constellation_4, R.id.rl_constellation_5, R.id.rl_constellation_6, R.id.rl_constellation_7, R.id.rl_constellation_8, R.id.rl_constellation_9, R.id.rl_constellation_10, R.id.rl_constellation_11, R.id.rl_constellation_12})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_constellation_1:
                if (selectedLayout != mRl1){
                    notifyListener(Constellation.ARIES);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_2:
                if (selectedLayout != mRl2){
                    notifyListener(Constellation.TAURUS);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_3:
                if (selectedLayout != mRl3){
                    notifyListener(Constellation.GEMINI);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_4:
                if (selectedLayout != mRl4){
                    notifyListener(Constellation.CANCER);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_5:
                if (selectedLayout != mRl5){
                    notifyListener(Constellation.LEO);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_6:
                if (selectedLayout != mRl6){
                    notifyListener(Constellation.VIRGO);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_7:
                if (selectedLayout != mRl7){
                    notifyListener(Constellation.LIBRA);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_8:
                if (selectedLayout != mRl8){
                    notifyListener(Constellation.SCORPIO);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_9:
                if (selectedLayout != mRl9){
                    notifyListener(Constellation.SAGITTARIUS);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_10:
                if (selectedLayout != mRl10){
                    notifyListener(Constellation.CAPRICORN);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_11:
                if (selectedLayout != mRl11){
                    notifyListener(Constellation.AQUARIUS);
                    dismiss();
                }
                break;
            case R.id.rl_constellation_12:
                if (selectedLayout != mRl12){
                    notifyListener(Constellation.PISCES);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The null check lets the dialog work without a listener.
     */
    private void notifyListener(Constellation constellation){
        if(listener != null){
            listener.onChoose(constellation);
        }
    }
}
