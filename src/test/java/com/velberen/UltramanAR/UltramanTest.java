/*
 * Robolectric tests for UnityPlayerActivity, the screen that checks for and downloads a model
 * archive, then shows the Unity view and reacts to events from Unity. Each test opens the screen
 * through open(), which keeps the controller so tearDown can destroy it. setUp builds a four-entry
 * zip and points OkGo's client at a MockWebServer. Each test queues that zip before the step that
 * starts the download. UnityPlayer is the stub that logs each UnitySendMessage call, and tests
 * check what the app sent with unitySaid(). Events from Unity are played by posting EventMessage
 * objects on the default EventBus.
 */
package com.velberen.UltramanAR;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garretix.pvsz.TestSupport;
import com.garretix.pvsz.view.activity.MainActivity;
import com.lannevel.androidutil.AndroidGallery;
import com.lzy.okgo.OkGo;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static android.os.Looper.getMainLooper;
import static com.garretix.pvsz.TestSupport.unitySaid;
import static com.garretix.pvsz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UltramanTest {
    /**
     * Order matters here: tests compare the requested permissions with this array as a list, and
     * the result arrays passed to onRequestPermissionsResult and answer() follow the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds every controller that open() builds so that tearDown can destroy it; a test that
     * destroys one early removes it from the list first, so it is not destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * MockWebServer hands each queued response to one request only, so every test or step that
     * expects a model download enqueues this response again.
     */
    private MockResponse model;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each entry holds its own name as its bytes, which keeps the archive tiny while still
        // letting the test check that a named file came out of it.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"ultraman", "ultraman.manifest", "Ultramans-Android", "Ultramans-Android.manifest"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        model = new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
        server.start();
        // Requests made through OkGo now reach this server, which lets the first test read back
        // the download path with takeRequest().
        OkGo.getInstance().setOkHttpClient(TestSupport.clientTo(server));
        // Robolectric's external storage state is set to mounted so the screen finds external
        // storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears ShadowLog so that messages logged by earlier tests do not count here.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) controller.destroy();
        server.shutdown();
    }

    private UnityPlayerActivity open(Intent intent) {
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the screen is fully started when it is returned.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen with every permission allowed and waits for the model check to end. */
    private UnityPlayerActivity openReady() throws Exception {
        server.enqueue(model);
        // With every permission already granted before the screen opens, the download can start
        // during setup, so the queued model must be in place first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        UnityPlayerActivity activity = open(null);
        // The wait ends when the layout gets its first child; the first test asserts that this
        // child is the UnityPlayer view.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.unityPlayer_Layout)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void heroScreenStoresCardsDownloadsTheModelThenStartsUnity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.garretix.pvsz.R.id.aoteman).performClick();
        Intent intent = TestSupport.nextScreen();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        UnityPlayerActivity activity = open(intent);

        // The test expects 150 cards stored as JSON under "cardInfo" in the "main" preferences,
        // with the last one using a_150 and none collected at first.
        List<CardInfo> cards = JSON.parseArray(SharedPreferencesUtil.instance(activity, "main").getString("cardInfo"), CardInfo.class);
        assertEquals(150, cards.size());
        assertEquals(R.mipmap.a_150, cards.get(149).getImgId());
        assertFalse(cards.get(0).isCollected());
        assertTrue(activity.getFragmentManager().findFragmentByTag("BlankFragment") instanceof BlankFragment);
        // No permissions are granted on this first open, so the screen must ask for all four, in
        // the order of PERMISSIONS.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        server.enqueue(model);
        // The permissions are granted in the shadow application as well, so that checks made after
        // the callback also see them; the four zeros are PERMISSION_GRANTED.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0, 0});
        ViewGroup unityLayout = activity.findViewById(R.id.unityPlayer_Layout);
        waitFor(() -> unityLayout.getChildCount() > 0);
        assertTrue(unityLayout.getChildAt(0) instanceof UnityPlayer);
        assertTrue(unitySaid().contains("ARstate.initLoadingScene(1)"));
        // The archive is expected to be unpacked into Ultramans-Android under the app's external
        // files directory, and that path is kept in modelDirPath.
        File model = new File(activity.getExternalFilesDir(null), "Ultramans-Android");
        assertEquals(model.getPath(), activity.modelDirPath);
        assertTrue(new File(model, "ultraman.manifest").isFile());
        assertEquals("/ultraman/android/Ultramans-Android.zip", server.takeRequest().getPath());

        // The card posted here must still be collected after the screen is destroyed and opened
        // again, which shows that the cards persist in preferences.
        EventBus.getDefault().post(new EventMessage(2, "3"));
        opened.remove(0).destroy();
        activity = openReady();
        // openReady queued a second response, but the count stays at 1, so the reopened screen
        // must not download the model again.
        assertEquals(1, server.getRequestCount());
        cards = JSON.parseArray(activity.sharedPreferencesUtil.getString("cardInfo"), CardInfo.class);
        assertTrue(cards.get(2).isCollected());
    }

    @Test
    public void failedModelDownloadIsShownAndTriedAgain() throws Exception {
        // A 404 arrives as a response, so the GetRequest stub passes it straight to onError as
        // "HTTP 404 ..." without retrying, and the second queued response is left for the retry
        // click.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(model);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        UnityPlayerActivity activity = open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView retry = dialog.findViewById(R.id.download_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) dialog.findViewById(R.id.download_text)).getText().toString().startsWith("下载失败"));

        retry.performClick();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.unityPlayer_Layout)).getChildCount() > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unityEventsDriveTheScreen() throws Exception {
        UnityPlayerActivity activity = openReady();
        EventBus bus = EventBus.getDefault();
        bus.post(new EventMessage(8, ""));
        // Runs main-looper tasks that are due within one second after event 8, so any delayed work
        // it posts has run before the next step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Posting "3" and "5" must mark the cards at indices 2 and 4 collected, one below each
        // posted number, while index 3 stays uncollected and collectedNum becomes "2".
        bus.post(new EventMessage(2, "3"));
        bus.post(new EventMessage(2, "5"));
        List<CardInfo> cards = JSON.parseArray(activity.sharedPreferencesUtil.getString("cardInfo"), CardInfo.class);
        assertTrue(cards.get(2).isCollected() && cards.get(4).isCollected() && !cards.get(3).isCollected());
        assertEquals("2", activity.sharedPreferencesUtil.getString("collectedNum"));
        assertTrue(unitySaid().contains("ARstate.BundlePath(" + activity.modelDirPath + ")"));
        assertEquals(View.VISIBLE, activity.bloodLayout.getVisibility());
        assertEquals("黑暗迪迦奥特曼", activity.leftNameTextView.getText().toString());
        assertEquals("EX哥莫拉", activity.rightNameTextView.getText().toString());

        // With "50,100", the expected bottom margin is 6 dp in pixels plus (int) of half of
        // leftBloodTotal, because 50 of 100 is one half.
        bus.post(new EventMessage(5, "50,100"));
        int margin = ((ViewGroup.MarginLayoutParams) activity.leftBloodProgress.getLayoutParams()).bottomMargin;
        assertTrue(activity.leftBloodTotal > 0);
        assertEquals(Utile.dpToPx(activity, 6.0f) + (int) (activity.leftBloodTotal / 2), margin);

        // the blank cover is removed while the share screen waits to be shown
        bus.post(new EventMessage(3, "胜利"));
        // The two-second idle lets the delayed steps run; afterwards the blank fragment must be
        // gone, the share fragment must show "left VS right" and the result text, and the blood
        // bar must be hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.getFragmentManager().findFragmentByTag("BlankFragment"));
        Fragment share = activity.getFragmentManager().findFragmentByTag("ShareFragment");
        assertEquals("黑暗迪迦奥特曼 VS EX哥莫拉", ((TextView) share.getView().findViewById(R.id.share_names)).getText().toString());
        assertEquals("胜利", ((TextView) share.getView().findViewById(R.id.share_result)).getText().toString());
        assertEquals(View.GONE, activity.bloodLayout.getVisibility());

        bus.post(new EventMessage(4, "3"));
        // After event 4 with "3", the test expects only "5" to remain in mans, and event 6 with
        // "home" must empty the list and set inHome.
        assertEquals(Arrays.asList("5"), activity.mans);
        bus.post(new EventMessage(6, "home"));
        assertTrue(activity.mans.isEmpty() && activity.inHome);

        bus.post(new EventMessage(7, ""));
        // The UMShareAPI stub always answers with onError, and the toast must show the text that
        // ends its error message.
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());

        bus.post(new EventMessage(1, "/sdcard/Pictures/shot.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/Pictures/shot.png"));

        // the screen goes to the background before the share screen is shown
        bus.post(new EventMessage(2, "3"));
        bus.post(new EventMessage(2, "5"));
        bus.post(new EventMessage(3, "失败"));
        // No assertion follows these steps; they only have to run without throwing while instance
        // state is saved, the activity is stopped, and the share screen's delayed step comes due.
        opened.get(0).pause().saveInstanceState(new Bundle()).stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        opened.get(0).restart().resume();

        bus.post(new EventMessage(10, ""));
        assertTrue(activity.isFinishing());
    }

    /** Answers the pending permission request as the system does: through the activity's result path. */
    private static void answer(UnityPlayerActivity activity, int... results) {
        // The system's permission dialog answers through the activity's result path, using these
        // two extras for the names and the grant results; receiveResult hands them back against
        // the request intent, so the screen's onRequestPermissionsResult runs as it would on a
        // device. A result of 0 is granted and -1 is denied.
        Intent request = TestSupport.nextPermissionRequest();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, data);
    }

    @Test
    public void refusedPermissionAlertCancelsOrAsksAgain() {
        UnityPlayerActivity activity = open(null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]); // the request was interrupted
        assertEquals("请赋予应用运行权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A single denial (the second permission) must show the same alert; the positive button
        // then asks for all four permissions again, and the screen stays open.
        answer(activity, 0, -1, 0, 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请赋予应用运行权限", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(activity.isFinishing());

        // After all four are denied, the negative button must finish the screen.
        answer(activity, -1, -1, -1, -1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardGridShowsCollectedCardsInColourAndTheOthersGrey() throws Exception {
        UnityPlayerActivity activity = open(null);
        GridView grid = new GridView(activity);
        CardAdapter adapter = new CardAdapter(activity, Arrays.asList(new CardInfo(R.mipmap.a_1, true), new CardInfo(R.mipmap.a_2, false)));
        grid.setAdapter(adapter);
        ImageView collected = (ImageView) adapter.getView(0, null, grid).findViewById(R.id.imageView);
        ImageView missing = (ImageView) adapter.getView(1, null, grid).findViewById(R.id.imageView);
        // The adapter sets the images after getView returns, so the test waits until both image
        // views have a drawable.
        waitFor(() -> collected.getDrawable() != null && missing.getDrawable() != null);

        Bitmap colour = ((BitmapDrawable) collected.getDrawable()).getBitmap();
        Bitmap grey = ((BitmapDrawable) missing.getDrawable()).getBitmap();
        for (Bitmap bitmap : new Bitmap[]{colour, grey}) {
            // Both images are expected at 75 by 102 dp, converted to pixels with the same dpToPx
            // the app uses.
            assertEquals(Utile.dpToPx(activity, 75), bitmap.getWidth());
            assertEquals(Utile.dpToPx(activity, 102), bitmap.getHeight());
        }
        int c = colour.getPixel(10, 10);
        int g = grey.getPixel(10, 10);
        assertTrue(Color.blue(c) > Color.red(c) + 50);
        // A missing card's sampled pixel must be grey (red, green and blue equal) and fully
        // opaque, while a collected card keeps its colour, which at this point is blue well above
        // red.
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));
        assertEquals(255, Color.alpha(g));

        // Passing the grey view as convertView for position 0 must reuse it, and its image must
        // later be replaced by the collected card's colour at that pixel.
        assertEquals(missing, adapter.getView(0, missing, grid));
        waitFor(() -> ((BitmapDrawable) missing.getDrawable()).getBitmap().getPixel(10, 10) == c);
    }

    @Test
    public void galleryPluginTalksToUnityAndTheGallery() {
        UnityPlayerActivity activity = open(null);
        AndroidGallery.SetGalleryPath();
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        assertTrue(unitySaid().contains("CaptureAndSave.AndroidGalleryPath(" + pictures + ")"));

        AndroidGallery.RefreshGallery(pictures + "/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(pictures + "/shot.png"));

        AndroidGallery.OpenGallery(activity);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        while (viewer.getType() == null) viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertTrue(unitySaid().contains("CaptureAndSavePlugin.GalleryRefreshed(Called From OpenGallery)"));
    }
}
