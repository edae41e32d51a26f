package com.garretix.pvsz;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: waiting for work that ends on the main thread, what Unity was told, the next screen, and a client whose requests all reach one mock server. */
public class TestSupport {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** What the app sent to Unity, as the Unity stand-in logs it. */
    public static List<String> unitySaid() {
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) said.add(item.msg);
        return said;
    }

    /** The next screen the app started, passing over the system's permission screen. */
    public static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The system's permission screen that the app started last. */
    public static Intent nextPermissionRequest() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() != null);
        return intent;
    }

    public static OkHttpClient clientTo(final MockWebServer server) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }
}
