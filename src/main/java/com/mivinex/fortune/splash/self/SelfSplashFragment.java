/*
 * Shows the app's own splash ad from AdManager's splash list and tells the host through
 * SplashCallback when to finish. startSplash starts a countdown on countdownHandler that ends in
 * tryFinish after about two seconds, and loadAds observes the ad list. The first non-empty list
 * makes showAd pick one ad at random, restart the countdown at four seconds, load its image, show
 * the skip button and record the show. As in the GDT splash, ready links tryFinish with onPause
 * and onResume, so a finish that falls due while paused happens on the next resume.
 */
package com.mivinex.fortune.splash.self;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.fortune.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdItem;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.AdStatReporter;
import unnamed.AdClickHandler;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.SplashCallback;

public class SelfSplashFragment extends Fragment {

    private static final String TAG = SelfSplashFragment.class.getSimpleName();

    private SplashCallback callback;
    public boolean ready = false;
    /**
     * Minimum milliseconds from loadAds before waitAndFinish ends the splash.
     */
    private static int timeout = 2000;//超时时间

    @BindView(R.id.view_logo_bottom)
    View mViewBottom;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.tv_skip)
    TextView mSkipView;

    private long startTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    //广告数据
    private List<AdItem> ads = new ArrayList<>();
    /**
     * Seconds left on the skip countdown; each tick shows it and then decrements it.
     */
    private int countdown = 2;

    public SelfSplashFragment() {
    }

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }

    /**
     * Each message 1 shows countdown and then either reposts itself one second later or finishes.
     * Example starting at 2: shows 2, then 1 after one second, then 0 after two seconds, which
     * calls tryFinish.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSkipView.setText(String.format("点击跳过 %d", countdown));
                    if (countdown <= 0) {
                        countdownHandler.removeMessages(1);
                        tryFinish();
                    } else {
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    private void startSplash() {
        countdownHandler.sendEmptyMessage(1);
        // Hidden until an ad is shown; the countdown still runs and updates its text meanwhile.
        mSkipView.setVisibility(View.INVISIBLE);
        loadAds();
    }

    private void showAd() {
        if (ads.size() > 0) {
            Random random = new Random();
            // Every item in the list has the same chance of being picked.
            final AdItem item = ads.get(random.nextInt(ads.size()));
            // With a null item or URL nothing changes, and the first countdown keeps running to
            // its finish.
            if (item != null && item.getUrl() != null) {
                // Removes the pending tick of the first countdown so two chains do not run at
                // once.
                countdownHandler.removeCallbacksAndMessages(null);
                // Restarts for a displayed ad: it shows 4 down to 0, about four seconds before
                // tryFinish.
                countdown = 4;
                countdownHandler.sendEmptyMessage(1);
                showSkipButton();
                ImageLoader.getInstance().load(this, item.getPic(), mImgLogo);
                EventTracker.trackAdEvent(AdPosition.SPLASH, "ext_show", item.getId());
                mImgLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackAdEvent(AdPosition.SPLASH, "click", item.getId());
                        AdClickHandler.handleClick(getContext(), item.getUrl(), item.getName());
                    }
                });
                AdStatReporter.reportAdStat(item.getId(), 0, AdPosition.SPLASH.getCode(),
                        AdPosition.SPLASH.getKey());
            }
        } else {
            // Stops the countdown so only waitAndFinish ends the splash.
            countdownHandler.removeCallbacksAndMessages(null);
            waitAndFinish();
        }
    }

    private void tryFinish() {
        // While resumed this finishes at once; called while paused it only marks ready, so the
        // next onResume finishes.
        if (ready) {
            if (callback != null) {
                callback.onSplashFinished();
            }
        } else {
            ready = true;
        }
    }

    public void loadAds() {
        startTime = System.currentTimeMillis();
        AdManager.getInstance().getSplashList().observe(this, new Observer<List<AdItem>>() {
            public void onAdsChanged(List<AdItem> items) {
                // Only the first non-empty list is used: once ads holds items, later updates are
                // ignored, and an empty list changes nothing.
                if (items.size() > 0 && ads.size() == 0) {
                    ads.addAll(items);
                    showAd();
                }
            }

            @Override
            public void onChanged(List<AdItem> items) {
                onAdsChanged(items);
            }
        });
    }

    public void showSkipButton() {
        mSkipView.setVisibility(View.VISIBLE);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });
    }

    public void onSkipClicked() {
        // While the fragment is resumed ready is true, so a tap finishes at once.
        tryFinish();
    }

    public void waitAndFinish() {
        // Example: 500 ms after loadAds the wait is 1500 ms; after 2500 ms it is 0. The runnable
        // finishes directly, without the ready check.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SplashCallback) {
            callback = (SplashCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SplashCallBack");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_splash_fragment_self, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both queues so neither a pending tick nor a delayed finish runs after destroy.
        try {
            handler.removeCallbacksAndMessages(null);
            countdownHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so any finish path that still runs sees null and skips the callback.
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ready = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ready is true here only when tryFinish ran while the fragment was paused.
        if (ready) {
            tryFinish();
        }
        ready = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Views are bound first because the countdown and the ad display write to mSkipView and
        // mImgLogo.
        startSplash();
    }

}
