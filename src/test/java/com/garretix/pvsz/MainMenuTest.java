/*
 * Tests the main menu screen: the second menu and its one-second guard against repeated taps, the
 * card collection dialog built from saved names, the privacy screen, the fighting game's network
 * time check and Unity host, and the banner's paging and sizing. External storage is reported
 * mounted before the activity is built, and main-looper time is advanced by hand wherever the code
 * posts delayed work.
 */
package com.garretix.pvsz;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garretix.baselibrary.MyApplication;
import com.garretix.pvsz.banner.BannerImpAdapter;
import com.garretix.pvsz.banner.BannerIndicator;
import com.garretix.pvsz.banner.BannerView;
import com.garretix.pvsz.tools.SaveMessageToFile;
import com.garretix.pvsz.view.activity.MainActivity;
import com.garretix.pvsz.view.activity.PrivacyClauseActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.garretix.pvsz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Set before the activity is created so storage-backed features find storage mounted from
        // the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void secondMenuOpensAndClosesAndIgnoresQuickRepeats() {
        // The first tap hides the first menu and shows the second.
        main.findViewById(R.id.pvsz).performClick();
        assertEquals(View.GONE, visibility(R.id.welcon_one));
        assertEquals(View.VISIBLE, visibility(R.id.ll_tow));

        main.findViewById(R.id.iv_back_tow).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.welcon_one));
        // A tap less than a second after the accepted one is ignored, so the second menu stays
        // hidden.
        main.findViewById(R.id.pvsz).performClick(); // within 1 s of the first tap
        assertEquals(View.GONE, visibility(R.id.ll_tow));

        // One second of looper time takes the next tap out of the guard window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.findViewById(R.id.pvsz).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.ll_tow));
        // Back closes the second menu and returns to the first instead of finishing the activity.
        main.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.welcon_one));
        assertEquals(View.GONE, visibility(R.id.ll_tow));
        assertFalse(main.isFinishing());
    }

    @Test
    public void cardCollectionShowsEachSavedNameOnce() {
        // The save location must not be a directory, or saving to it would fail.
        assertFalse(new File(MyApplication.saveMessageToFile).isDirectory());
        SaveMessageToFile save = new SaveMessageToFile();
        // the save file grows past one 1024-byte read, which ends inside a character of 冰砖僵尸
        String[] names = {"普通僵尸", "铁茶壶功夫僵尸", "旗子僵尸", "路障僵尸", "铁桶僵尸", "功夫普通僵尸", "僵尸雪人",
                "巨型僵尸", "大汉铜人", "功夫旗子僵尸", "自爆僵尸", "功夫铜锣僵尸", "功夫火把僵尸", "锤子僵尸", "路障功夫僵尸",
                "武僧小鬼僵尸", "功夫喝酒僵尸", "功夫气功僵尸", "地懒巨人僵尸", "洞穴旗帜僵尸", "洞穴路障僵尸", "冰砖僵尸", "洞穴僵尸"};
        // Each name is saved twice, so the expected count of names.length shows duplicates are
        // listed once.
        for (int round = 0; round < 2; round++) {
            for (String name : names) save.saveFile(name);
        }

        main.findViewById(R.id.iv_new_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = dialog.findViewById(R.id.recycle_view);
        assertEquals(names.length, grid.getAdapter().getItemCount());
        // Cards are laid out three to a row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        dialog.findViewById(R.id.iv_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardCollectionWithNothingSavedSaysSo() {
        main.findViewById(R.id.iv_new_card).performClick();
        // With no saved cards a toast appears instead of the dialog.
        assertEquals("暂无卡片，请扫描卡片收集", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyClauseShowsTheText() {
        main.findViewById(R.id.tv_private_word).performClick();
        // The privacy screen is built from the intent the tap started, skipping any permission
        // screen.
        PrivacyClauseActivity privacy = Robolectric.buildActivity(PrivacyClauseActivity.class, TestSupport.nextScreen()).setup().get();
        TextView content = privacy.findViewById(R.id.tv_content);
        assertEquals(privacy.getString(R.string.privacy_clause), content.getText().toString());
    }

    @Test
    public void fightingGameNeedsTheNetworkTime() throws Exception {
        main.findViewById(R.id.quanhuang).performClick();
        // The tips view is shown while the network time is fetched.
        assertEquals(View.VISIBLE, visibility(R.id.tips_view));
        // The fetch finishes off the main thread; its failure ends in a toast, and the tips view
        // is hidden again.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取网络时间失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.tips_view));
    }

    @Test
    public void fightingGameScreenHostsUnity() {
        Activity kof = Robolectric.buildActivity(com.calletix.kofar.UnityPlayerActivity.class).setup().get();
        FrameLayout unity = kof.findViewById(R.id.unity_layout);
        // The Unity player must be the first child of the screen's container.
        assertTrue(unity.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void bannerAdvancesByItselfAndTheIndicatorFollows() {
        BannerView banner = new BannerView(main);
        BannerIndicator indicator = new BannerIndicator(main);
        main.setContentView(banner);
        // Three pages give the indicator three dots, with the first selected.
        banner.setAdapter(new BannerImpAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getView(int position, View holder) {
                TextView page = new TextView(main);
                page.setText("page " + position);
                return page;
            }
        }, indicator);
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());

        banner.startLooper();
        // At one page every 2 s, page 1 is shown after 2 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(indicator.getChildAt(1).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        assertTrue(banner.isRuning());
        // past the last page
        for (int second = 0; second < 4; second++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void bannerWithProportionsSizesItsPager() {
        // Width to height of 2 to 1.
        BannerView banner = new BannerView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widthProportion, "2").addAttribute(R.attr.heightProportion, "1").build());
        banner.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An exact width of 400 gives 400 × 1 / 2 = 200, which the pager child takes too.
        assertEquals(200, banner.getMeasuredHeight());
        assertEquals(200, banner.getChildAt(0).getMeasuredHeight());
    }
}
