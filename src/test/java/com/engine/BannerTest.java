/*
 * Robolectric tests of the banner path through AdMgr. They cover the game's banner being shown,
 * moved to the bottom and hidden; a no-fill that clears the banner and reloads on the next
 * ShowBanner; and a late load that shows only when its weight is above zero. Settings change
 * through TestAdMgr, and the main looper is drained so that posted load results arrive.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Checks that the banner is pinned to the parent's bottom with the given pixel width and
     * height.
     */
    static void assertBottom(View view, int width, int height){
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    /**
     * At mdpi one dp is one pixel, so the expected sizes below are in the screen's own units.
     */
    @Test
    @Config(qualifiers="w1920dp-h1080dp-mdpi")
    public void gameShowsMovesAndHidesTheBanner() {
        AdMgr admgr=GameActivityTest.start().admgr;
        View view=((GDTBanner) admgr.banners.get(0)).view;
        assertEquals(600, view.getLayoutParams().width);
        // ShowBanner is called twice in a row. The view must end up visible, and the "GDT Banner"
        // analytics line must appear only once.
        admgr.ShowBanner(true);
        admgr.ShowBanner(true);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(admgr.IsBannerShowed());
        assertEquals(1, ShadowLog.getLogsForTag("AdMgr").stream().filter(l -> l.msg.equals("GDT Banner:1000000001")).count());

        admgr.TopBanner(false);
        assertBottom(view, 600, 94);
        // Switching to a portrait configuration changes the size at which TopBanner lays out the
        // banner, and the expected width follows the new screen width.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        admgr.TopBanner(false);
        assertBottom(view, 1080, 169);

        admgr.ShowBanner(false);
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(admgr.IsBannerShowed());
    }

    @Test
    public void noFillClearsTheBannerAndTheNextShowLoadsAgain() {
        AdMgr admgr=TestAdMgr.start("[gdt_banner_id]", "");
        GDTBanner banner=(GDTBanner) admgr.banners.get(0);
        // Draining the looper delivers the no-fill for the empty placement id, after which the
        // banner's view is expected to be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.view);
        // With nothing loaded, ShowBanner reloads, so a view exists again while nothing shows. The
        // second no-fill makes two GDT log lines and leaves the layout with no children.
        admgr.ShowBanner(true);
        assertNotNull(banner.view);
        assertFalse(admgr.IsBannerShowed());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("GDT").size());
        assertEquals(0, admgr.layout.getChildCount());
    }

    @Test
    public void aBannerLoadedWhileWantedShowsUnlessItsWeightIsZero() {
        // Setting [gdt_banner] gives the banner a weight of 50, then 0. In both cases it is asked
        // for before it loads, so only onBannerAdFinish can show it, and with weight 0 the
        // weighted pick chooses nothing.
        AdMgr admgr=TestAdMgr.start("[gdt_banner]", "50");
        admgr.ShowBanner(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(admgr.IsBannerShowed());

        admgr=TestAdMgr.start("[gdt_banner]", "0");
        admgr.ShowBanner(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(admgr.IsBannerShowed());
    }
}
