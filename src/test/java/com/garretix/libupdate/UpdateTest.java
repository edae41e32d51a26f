/*
 * Tests the app update flow: a version check against a mock server, the dialog it shows, queuing
 * the APK with DownloadManager, and the install intent fired when the download completes. The
 * check runs asynchronously, so the helper waits for the request, then gives the reply time to
 * arrive and runs the main looper before reading the latest dialog. A shadow adds the media type
 * lookup that the completion receiver uses.
 */
package com.garretix.libupdate;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garretix.baselibrary.dialog.CommonDialog;
import com.garretix.libupdate.app.VersionCheckUtile;
import com.garretix.libupdate.bean.UpdateBean;
import com.garretix.libupdate.tools.DownloadManagerUtil;
import com.garretix.pvsz.receiver.DownloadReceiver;
import com.garretix.pvsz.view.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static android.os.Looper.getMainLooper;
import static com.garretix.pvsz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.DownloadManagerWithMediaType.class)
public class UpdateTest {
    /** Robolectric's download manager lacks the media type column that the system's answers with. */
    @Implements(DownloadManager.class)
    public static class DownloadManagerWithMediaType extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Returns the type set on the recorded request; String.valueOf turns a missing type
            // into "null" rather than null.
            return String.valueOf(shadowOf(getRequest(id)).getMimeType());
        }
    }

    private final MockWebServer server = new MockWebServer();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Dialog check(String json) throws Exception {
        // Reset so the method returns null when this check shows no dialog, not a dialog from an
        // earlier check.
        ShadowDialog.reset();
        server.enqueue(new MockResponse().setBody(json));
        int before = server.getRequestCount();
        VersionCheckUtile.selectShordUpdate(main, server.url("/pvsz.php").toString());
        // The count rises when the request reaches the server, before the app handles the reply.
        waitFor(() -> server.getRequestCount() > before);
        // Gives the reply time to reach the main looper's queue before it is run below.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void higherVersionShowsTheDialogWhoseButtonsWork() throws Exception {
        // The tests expect a dialog for version 2 and none for version 1.
        Dialog dialog = check("{\"version\":2,\"url\":\"http://update.example/pvsz.apk\",\"tips\":\"修复了已知问题\"}");
        assertTrue(dialog.isShowing());
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        // Cancel must dismiss the dialog.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = check("{\"version\":2,\"url\":\"http://update.example/pvsz.apk\",\"tips\":\"修复了已知问题\"}");
        dialog.findViewById(R.id.ok).performClick();
        Intent chooser = shadowOf(main).peekNextStartedActivity();
        // OK may start other activities first; these are skipped until the chooser.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            shadowOf(main).getNextStartedActivity();
            chooser = shadowOf(main).peekNextStartedActivity();
        }
        // The chooser wraps a view intent whose data is the update URL.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://update.example/pvsz.apk", view.getDataString());
    }

    @Test
    public void sameVersionOrNoUrlShowsNoDialog() throws Exception {
        assertNull(check("{\"version\":1,\"url\":\"http://update.example/pvsz.apk\",\"tips\":\"t\"}"));
        // An empty URL shows no dialog even for a higher version.
        assertNull(check("{\"version\":5,\"url\":\"\",\"tips\":\"t\"}"));
        // A reply that is not JSON is ignored.
        assertNull(check("<html>502 Bad Gateway</html>"));
    }

    @Test
    public void updateIsQueuedAndInstalledThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateBean bean = new Gson().fromJson("{\"version\":7,\"url\":\"http://update.example/pvsz.apk\",\"tips\":\"t\"}", UpdateBean.class);
        // Shown first so the test can check that startUpdate dismisses it.
        CommonDialog dialog = new CommonDialog.Builder(main).setContentView(R.layout.update_dialog_layout).show();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://other.example/"))); // the system's ids start at 1, the shadow's at 0
        VersionCheckUtile.startUpdate(main, bean, dialog);
        assertFalse(dialog.isShowing());
        ShadowDownloadManager shadowManager = shadowOf(manager);
        // The update request is the last one queued, so with two requests its id is 1.
        long id = shadowManager.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(id));
        assertEquals("http://update.example/pvsz.apk", request.getUri().toString());
        // The file name is built from the app name and the bean's version, 7.
        File apk = new File(DownloadManagerUtil.getApkDownPath(main), "示例应用_7.apk");
        assertEquals(apk.getPath(), request.getDestination().getPath());

        // The receiver needs both a successful status and an existing file before it installs.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        apk.createNewFile();
        new DownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = shadowOf(app).getNextStartedActivity();
        // Other started activities are skipped until the one carrying the APK media type.
        while (!"application/vnd.android.package-archive".equals(install.getType())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        // The provider's content URI under the apk path, with the file name percent-encoded as
        // UTF-8.
        assertEquals("content://com.calletix.pvzar.provider/apk/%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8_7.apk", install.getDataString());
        // Without this flag the installer could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
