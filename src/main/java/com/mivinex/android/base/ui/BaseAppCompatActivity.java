/*
 * Fixes the creation order for activities built on it. onCreate reads the extras, then sets the
 * layout and binds annotated views with ButterKnife when getLayoutId is nonzero, then calls
 * initViews and initData. Permission results are forwarded to PermissionHelper.
 * startActivity(Class, Bundle) opens another activity with optional extras.
 */
package com.mivinex.android.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import unnamed.ActivityDelegate;
import unnamed.Box;
import unnamed.PermissionHelper;

/**
 * Base activity: reads the extras, sets the layout, binds its views and hands on to initViews and
 * initData.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum Mode {
        NONE, LEFT, RIGHT, TOP, BOTTOM
    }

    public abstract void readExtras(Bundle savedInstanceState);

    protected abstract void onOptionChanged(ActivityDelegate.ActivityDelegateOption option);

    protected abstract void onBoxReceived(Box box);

    protected abstract void initViews();

    protected abstract boolean useTranslucentStatus();

    protected abstract boolean useEventBus();

    protected abstract Mode getMode();

    public abstract boolean useDefaultSetup();

    public abstract View getTargetView();

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout is set, so readExtras cannot reach views; savedInstanceState
        // is null on a fresh start.
        readExtras(savedInstanceState);
        // A layout id of 0 skips both setContentView and binding, so initViews must then build the
        // screen itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // Binding must follow setContentView, because ButterKnife looks the views up in the
            // content just set.
            ButterKnife.bind(this);
        }
        initViews();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded after the framework's handling; PermissionHelper gets the
        // request code and grant results but not the permission names.
        PermissionHelper.onResult(requestCode, grantResults);
    }

    protected void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // With null extras the intent simply carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
