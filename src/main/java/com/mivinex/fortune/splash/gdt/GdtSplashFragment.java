/*
 * Shows a GDT splash ad inside a fragment and tells the hosting activity through SplashCallback
 * when the splash should end. Once the views are bound, loadAd creates the SplashAD, which reports
 * back through the SplashADListener methods: onADPresent swaps the placeholder image for the skip
 * countdown, onADTick updates its text, and onADDismissed or onNoAD lead to onSplashFinished. The
 * ready flag is shared by tryFinish, onPause and onResume, so a dismissal that arrives while the
 * fragment is paused is held until it resumes. onNoAD delays the finish so the splash stays up at
 * least timeout milliseconds from the fetch.
 */
package com.mivinex.fortune.splash.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.mivinex.fortune.R;

import unnamed.SplashCallback;

public class GdtSplashFragment extends Fragment implements SplashADListener {

    private SplashCallback callback;
    /**
     * Two-step flag: onResume sets it true and onPause clears it. tryFinish finishes only when it
     * is already true; otherwise it sets it and waits for the next onResume.
     */
    public boolean ready = false;
    /**
     * Minimum time in milliseconds, counted from fetchAd, before onNoAD ends the splash.
     */
    private int timeout = 2000;//超时时间

    @BindView(R.id.view_logo_bottom)
    View mViewBottom;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_skip)
    TextView mSkipView;
    @BindView(R.id.iv_hold)
    ImageView mIvHold;

    private String posId;
    private SplashAD ad;
    /**
     * Set by fetchAd; onNoAD measures elapsed time from it.
     */
    private long startTime = 0;
    /**
     * Main-thread handler for the delayed finish in onNoAD; onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public GdtSplashFragment() {
    }

    /**
     * Stores posId in the arguments bundle so onCreate can read it back, also after the fragment
     * is recreated.
     */
    public static GdtSplashFragment newInstance(String posId) {
        GdtSplashFragment fragment = new GdtSplashFragment();
        Bundle args = new Bundle();
        args.putString("gdt_splash_pos_id", posId);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadAd() {
        fetchAd(getActivity(), mFlContainer, mSkipView, "YOUR_GDT_APP_ID", posId, this, 0);
    }

    /**
     * Creating the SplashAD starts the request. The skip view stays hidden until onADPresent shows
     * it, since no ad is on screen yet.
     */
    private void fetchAd(Activity activity, ViewGroup container, View skipContainer,
                         String appId, String posId, SplashADListener adListener, int fetchDelay) {
        startTime = System.currentTimeMillis();

        ad = new SplashAD(activity, container, skipContainer, appId, posId, adListener, fetchDelay);
        mSkipView.setVisibility(View.GONE);
    }

    /**
     * Example: the ad is dismissed while another screen covers this one, so onPause has cleared
     * ready. This call only sets it, and the following onResume sees true and calls here again,
     * which finishes.
     */
    private void tryFinish() {
        if (ready) {
            if (callback != null) {
                callback.onSplashFinished();
            }
        } else {
            ready = true;
        }
    }

    @Override
    public void onADClicked() {
        Log.i("GDT_LOG", "SplashADClicked");
    }

    @Override
    public void onADDismissed() {
        Log.i("GDT_LOG", "SplashADDismissed");
        tryFinish();
    }

    @Override
    public void onADExposure() {
        Log.i("GDT_LOG", "SplashADExposure");
    }

    @Override
    public void onADPresent() {
        Log.i("GDT_LOG", "SplashADPresent");
        mIvHold.setVisibility(View.INVISIBLE);
        mSkipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("GDT_LOG", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds, e.g. 3400 ms and 2600 ms both show 3.
        mSkipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SplashCallback, otherwise attaching fails with an
        // exception.
        if (context instanceof SplashCallback) {
            callback = (SplashCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SplashCallBack");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives an empty position id; with no arguments at all, posId stays
            // null.
            posId = getArguments().getString("gdt_splash_pos_id", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_splash_fragment_gdt, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD finish so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a delayed runnable that still runs sees null and skips the callback.
        callback = null;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("GDT_LOG", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMsg()));
        // Example: a failure 300 ms after the fetch waits 1700 ms, one after 2500 ms waits 0. This
        // path calls onSplashFinished directly, without the ready check.
        long dt = System.currentTimeMillis() - startTime;
        long waitTime;
        if (dt > timeout) {
            waitTime = 0;
        } else {
            waitTime = timeout - dt;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSplashFinished();
                }
            }
        }, waitTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        ready = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ready is true here only when tryFinish ran during the pause, meaning the ad ended while
        // the fragment was paused.
        if (ready) {
            tryFinish();
        }
        ready = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadAd, which hands mFlContainer and mSkipView to the SDK.
        ButterKnife.bind(this, view);

        loadAd();
    }
}
