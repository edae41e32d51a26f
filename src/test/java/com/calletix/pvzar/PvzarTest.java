/*
 * Robolectric tests for the AR screen. A MockWebServer answers every request, and setUp points
 * OkGo at it. The tests call the ConnectUnityToAndroid entry points and then check what is sent
 * back to Unity, the files on disk, the widgets and the toasts. serve() and the info field can be
 * changed mid-test to alter later replies.
 */
package com.calletix.pvzar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garretix.baselibrary.tools.OCUtile;
import com.garretix.pvsz.TestSupport;
import com.garretix.pvsz.bean.SaveBean;
import com.garretix.pvsz.net.tools.AsyncCallback;
import com.garretix.pvsz.net.tools.NetUtile;
import com.garretix.pvsz.tools.SaveMessageToFile;
import com.garretix.pvsz.view.activity.MainActivity;
import com.lzy.okgo.OkGo;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static android.os.Looper.getMainLooper;
import static com.garretix.pvsz.TestSupport.unitySaid;
import static com.garretix.pvsz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PvzarTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher reads both fields on every request, so reassigning them changes later replies
     * without restarting the server.
     */
    private byte[] zip;
    private MockResponse info;

    private void serve(byte[] zip) throws Exception {
        this.zip = zip;
        // The info reply carries the real MD5 of these bytes. So a downloaded scene.zip passes the
        // MD5 check until serve() is given different bytes.
        String md5 = OCUtile.bytes2Hex(MessageDigest.getInstance("MD5").digest(zip));
        info = new MockResponse().setBody("{\"data\":{\"file_name\":\"scene.zip\",\"md5_file\":\"" + md5
                + "\",\"url\":\"https://files.example/scene.zip\"}}");
    }

    @Before
    public void setUp() throws Exception {
        serve(zip(2));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routing uses the path only: /scene.zip gets the archive, and any other path,
                // including the info request, gets info.
                return request.getPath().equals("/scene.zip") ? new MockResponse().setBody(new Buffer().write(zip)) : info;
            }
        });
        server.start();
        OkGo.getInstance().setOkHttpClient(TestSupport.clientTo(server));
        ShadowLog.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds an in-memory zip with entries models/part0.ab, models/part1.ab and so on, where each
     * entry holds the text "part i". For example, zip(2) reads back as "part 0" and "part 1".
     */
    private static byte[] zip(int entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries; i++) {
                out.putNextEntry(new ZipEntry("models/part" + i + ".ab"));
                out.write(("part " + i).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * setup() drives the activity through create, start and resume before it is returned.
     */
    private UnityPlayerActivity open() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void scanCardOpensTheScreenAndTellsUnity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.garretix.pvsz.R.id.iv_scan_card).performClick();
        Intent intent = TestSupport.nextScreen();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The AR screen is built from the intent MainActivity started. Its three battle widgets
        // start hidden, and Unity receives initLoadingScene with 2.
        UnityPlayerActivity ar = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertTrue(((FrameLayout) ar.findViewById(R.id.unity_layout)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.INVISIBLE, ar.findViewById(R.id.left).getVisibility());
        assertEquals(View.INVISIBLE, ar.findViewById(R.id.right).getVisibility());
        assertEquals(View.INVISIBLE, ar.findViewById(R.id.vs).getVisibility());
        assertTrue(unitySaid().contains("ARstate.initLoadingScene(2)"));
    }

    @Test
    public void assetIsDownloadedUnpackedAndItsFolderSentToUnity() throws Exception {
        UnityPlayerActivity ar = open();
        // Unity receives the unpacked folder path and the asset name joined by @@@, for example
        // dirPath/scene@@@scene.
        String expected = "ARstate.sendResourcesPath(" + new File(OCUtile.dirPath, "scene").getPath() + "@@@scene)";
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        waitFor(() -> unitySaid().contains(expected));
        // The first load makes two requests: the info reply, then the archive.
        assertEquals(2, server.getRequestCount());
        assertEquals("part 1", new String(Files.readAllBytes(new File(OCUtile.dirPath, "scene/models/part1.ab").toPath()), StandardCharsets.UTF_8));
        // The loading text ends at 100.00% after the last entry, and the loading layer is gone
        // once Unity has the path.
        assertEquals("正在解压：\n100.00%", ((TextView) ar.findViewById(R.id.m_tv_loading)).getText().toString());
        assertEquals(View.GONE, ar.findViewById(R.id.root).getVisibility());

        // the same MD5 again: no download, unpacked again
        ShadowLog.clear();
        new File(OCUtile.dirPath, "scene/models/part1.ab").delete();
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        waitFor(() -> unitySaid().contains(expected));
        // Only one more request is made, the info reply. The archive on disk still matches the
        // MD5, so it is unpacked again rather than downloaded, which restores the deleted entry.
        assertEquals(3, server.getRequestCount());
        assertTrue(new File(OCUtile.dirPath, "scene/models/part1.ab").exists());

        // a new MD5: the old folder is deleted and the new zip downloaded
        ShadowLog.clear();
        // serve() swaps in a one-entry zip with a new MD5, so the stored archive no longer
        // matches.
        serve(zip(1));
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        waitFor(() -> unitySaid().contains(expected));
        // Two more requests, info and archive, bring the total to 5. part1.ab being absent
        // afterwards shows the old folder was removed before unpacking.
        assertEquals(5, server.getRequestCount());
        assertTrue(new File(OCUtile.dirPath, "scene/models/part0.ab").exists());
        assertFalse(new File(OCUtile.dirPath, "scene/models/part1.ab").exists());
    }

    @Test
    public void emptyInfoAndServerErrorAreShown() throws Exception {
        UnityPlayerActivity ar = open();
        // An empty info body must end in the toast for empty request info.
        info = new MockResponse().setBody("");
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        waitFor(() -> "请求信息为空".equals(ShadowToast.getTextOfLatestToast()));

        info = new MockResponse().setResponseCode(500);
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        // A 500 status shows a toast naming the code and hides the loading layer again.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        assertEquals(View.GONE, ar.findViewById(R.id.root).getVisibility());

        ShadowToast.reset();
        // A body that is not the expected JSON must also end in some toast with the loading layer
        // hidden. reset() makes sure the toast seen is a new one.
        info = new MockResponse().setBody("<html>502 Bad Gateway</html>");
        ConnectUnityToAndroid.ForUnity_SendLoadAssetName("scene");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, ar.findViewById(R.id.root).getVisibility());
    }

    @Test
    public void modelInfoFillsTheBarsAndSavesTheCard() throws Exception {
        UnityPlayerActivity ar = open();
        View left = ar.findViewById(R.id.left);
        View right = ar.findViewById(R.id.right);
        // A zombie at zero shows the right bar and replaces the scan layer with the decoration
        // layer. The left panel stays hidden but already shows its success mark.
        ConnectUnityToAndroid.ForUnity_SendModelInfo("{\"name\":\"普通僵尸\",\"type\":\"僵尸\",\"current\":0,\"total\":100}");
        waitFor(() -> right.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ar.findViewById(R.id.scan_layout).getVisibility());
        assertEquals(View.VISIBLE, ar.findViewById(R.id.rl_zhuangshi).getVisibility());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, left.findViewById(R.id.iv_success).getVisibility());

        // A plant at full value shows the left bar and the vs sign. A later plant at zero then
        // shows the success mark on the right panel.
        ConnectUnityToAndroid.ForUnity_SendModelInfo("{\"name\":\"豌豆射手\",\"type\":\"植物\",\"current\":100,\"total\":100}");
        waitFor(() -> left.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ar.findViewById(R.id.vs).getVisibility());
        assertEquals(View.INVISIBLE, right.findViewById(R.id.iv_success).getVisibility());
        ConnectUnityToAndroid.ForUnity_SendModelInfo("{\"name\":\"豌豆射手\",\"type\":\"植物\",\"current\":0,\"total\":100}");
        waitFor(() -> right.findViewById(R.id.iv_success).getVisibility() == View.VISIBLE);

        // a second value while the first still animates: the bar ends at the second
        left.draw(new Canvas(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888))); // a frame, which measures the bar
        ConnectUnityToAndroid.ForUnity_SendModelInfo("{\"name\":\"豌豆射手\",\"type\":\"植物\",\"current\":80,\"total\":100}");
        ConnectUnityToAndroid.ForUnity_SendModelInfo("{\"name\":\"豌豆射手\",\"type\":\"植物\",\"current\":20,\"total\":100}");
        // One idle second lets the bar animation end, and the bar must stop at the last value
        // sent, 20 of 100. For example, a 500 px track gives a 100 px bar.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        int full = left.findViewById(R.id.iv_progress_jilu).getHeight();
        assertTrue(full > 0);
        assertEquals((int) (full * 0.2f), left.findViewById(R.id.iv_progress).getLayoutParams().height);

        // The save file stores each model once, one zombie and one plant, even though the plant
        // was sent four times.
        List<String> saved = new ArrayList<>();
        for (SaveBean.MessageBean card : new SaveMessageToFile().getSaveBean().getMessage()) saved.add(card.getName());
        assertEquals(2, saved.size());
        assertTrue(saved.contains("普通僵尸") && saved.contains("豌豆射手"));
    }

    @Test
    public void leavingFinishesTheScreenAndStopsTheUnpack() throws Exception {
        // A 3000-entry archive is written straight into dirPath so that the unpack runs long
        // enough to be interrupted.
        File big = new File(OCUtile.dirPath, "big.zip");
        big.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(zip(3000));
        }
        UnityPlayerActivity ar = open();
        List<String> results = new ArrayList<>();
        NetUtile.checkUnpack(ar, "big.zip", new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onFail(Exception e) {
                results.add(e.toString());
            }

            @Override
            public void onProgress(String str, float fraction) {
            }
        });
        // Pressing back finishes the screen, which must cancel the running unpack.
        ar.findViewById(R.id.iv_back).performClick();
        assertTrue(ar.isFinishing());
        // After a pause and a drained main looper, no callback has fired and the last entry was
        // never written. So the unpack stopped between entries without reporting.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertFalse(new File(OCUtile.dirPath, "big/models/part2999.ab").exists());

        // UnityPlayerNativeActivity is also a UnityPlayerActivity and must also finish on the back
        // key.
        UnityPlayerActivity nativeActivity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        nativeActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nativeActivity.isFinishing());
    }
}
