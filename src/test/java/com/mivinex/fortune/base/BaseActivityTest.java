package com.mivinex.fortune.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import com.mivinex.fortune.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message handler and the permission request that every screen gets from BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The main screen with a handleMessage that keeps what it is handed.
     */
    public static class Host extends MainActivity {
        final List<Integer> handled = new ArrayList<>();

        @Override
        protected void handleMessage(Message msg) {
            handled.add(msg.what);
        }
    }

    @Test
    public void messagesReachHandleMessageOnTheMainThread() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getMessageHandler().sendEmptyMessageDelayed(3, 100);
        host.getMessageHandler().sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        assertEquals(List.of(1, 3), host.handled);
    }

    @Test
    public void permissionAnswerReachesTheCallback() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> results = new ArrayList<>();
        String camera = Manifest.permission.CAMERA;

        host.requestPermissions((granted, perms) -> results.add(granted + " " + perms[0]), camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(camera, asked.requestedPermissions[0]);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(host.getApplication()).grantPermissions(camera);
        host.requestPermissions((granted, perms) -> results.add(granted + " " + perms[0]), camera);
        assertSame(asked, shadowOf(host).getLastRequestedPermission());

        assertEquals(List.of("false " + camera, "true " + camera), results);
    }
}
