/*
 * Tests the splash's storage request: once both permissions are granted, the main screen opens
 * after about two seconds and the splash finishes; when they are refused, the splash finishes
 * whether or not the rationale should be shown. Results are delivered directly, because granting
 * permissions does not call the activity back.
 */
package com.garretix.pvsz;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garretix.pvsz.view.activity.MainActivity;
import com.garretix.pvsz.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void splashAsksForStorageThenOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
        // Popped so the later checks see only the app's own screens.
        shadow.getNextStartedActivity(); // the system's permission screen

        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(1, STORAGE, GRANTED);
        // At 1.9 s nothing has started yet; at 2.1 s the main screen has, so the delay falls
        // between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStorageClosesTheSplash() {
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first refusal asks for the rationale; the second splash, without it, covers a
        // refusal made for good.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        splash.onRequestPermissionsResult(1, STORAGE, refused);
        assertTrue(splash.isFinishing());

        SplashActivity forGood = Robolectric.buildActivity(SplashActivity.class).setup().get();
        forGood.onRequestPermissionsResult(1, STORAGE, refused);
        assertTrue(forGood.isFinishing());
    }
}
