/*
 * Abstract base activity that fixes default choices for every subclass: no translucent status bar,
 * event bus on, mode NONE, default setup on and no target view. It leaves the extras, option, box
 * and view hooks empty. It adds two shared services: a permission request that reports its result
 * to a callback, and a Handler whose messages are forwarded to an overridable handleMessage.
 */
package com.mivinex.fortune.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivinex.android.base.ui.BaseAppCompatActivity;
import com.mivinex.fortune.analysis.ui.UmengAnalysisAppCompatActivity;

import io.reactivex.functions.Consumer;

import unnamed.ActivityDelegate;
import unnamed.AdCallback;
import unnamed.Box;
import unnamed.PermissionHelper;

public abstract class BaseActivity extends UmengAnalysisAppCompatActivity {

    @Override
    public void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onOptionChanged(ActivityDelegate.ActivityDelegateOption option) {

    }

    @Override
    protected void onBoxReceived(Box box) {

    }

    private PermissionHelper permissions;
    /**
     * 申请权限
     */
    protected void requestPermissions(final AdCallback callback, final String... perms) {
        permissions.request(perms)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        callback.onAdResult(granted, perms);
                    }
                });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean useTranslucentStatus() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.Mode getMode() {
        return BaseAppCompatActivity.Mode.NONE;
    }

    @Override
    public boolean useDefaultSetup() {
        return true;
    }

    @Override
    public View getTargetView() {
        return null;
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * activity. Each message goes to handleMessage below, which does nothing unless a subclass
     * overrides it.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);

        }
    };

    protected void handleMessage(Message msg) {
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the helper already exists while the superclass onCreate
        // runs.
        permissions = new PermissionHelper(this);
        super.onCreate(savedInstanceState);
    }
}
