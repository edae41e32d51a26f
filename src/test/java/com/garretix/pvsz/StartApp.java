/*
 * Launches the app as the launcher would, delivers an Allow answer to the splash's storage
 * request, advances the main looper 2 s and saves both screens reached. Each screen is built from
 * the intent's component class, so the intent's extras reach it. Before drawing, save runs pending
 * main-thread work, then measures and lays out the whole window at display size and writes a PNG.
 */
package com.garretix.pvsz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the phone's part only. Launches the app from its manifest, taps Allow on the storage
 * request, lets the splash's 2 s pass and saves each screen reached as a PNG under target/screens.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        save(splash, "splash");

        shadowOf(app).grantPermissions(STORAGE);
        // Granting alone does not call the activity back, so its result is delivered directly.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        // Intents without a component are the system's permission screen; the loop stops at the
        // first app screen or when none is left.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() == null) {
            // the system's permission screen: answered above
        }
        save(start(next), "main");
    }

    private static Activity start(Intent intent) throws Exception {
        // Fails on an intent that has no explicit component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs posted work so the screen is complete before it is drawn.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // At xhdpi, 360 × 640 dp gives 720 × 1280 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory of the run.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
