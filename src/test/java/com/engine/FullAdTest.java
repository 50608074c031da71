/*
 * Robolectric tests of interstitials. They cover the game's ad showing once loaded, hiding the
 * banner, being counted and closed, and showing again later; a no-fill that is logged and retried
 * after 30 seconds; and where a GDTFull's index comes from. Each shown interstitial is a Dialog,
 * so the tests follow it through ShadowDialog.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullAdTest {

    @Test
    public void gameShowsTheInterstitialOnceLoaded() {
        AdMgr admgr=GameActivityTest.start().admgr;
        // No dialog is expected from a ShowFullAd made right after start.
        admgr.ShowFullAd();
        assertNull(ShadowDialog.getLatestDialog());

        admgr.ShowBanner(true);
        // After a banner is requested and the looper runs one second on, the ad must show, hide
        // the banner and raise fullAdShowTimes to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        admgr.ShowFullAd();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog screen=ShadowDialog.getLatestDialog();
        assertTrue(screen.isShowing());
        assertFalse(admgr.IsBannerShowed());
        assertEquals(1, admgr.fullAdShowTimes);
        assertTrue(admgr.IsFullAdShow());

        screen.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(admgr.IsFullAdShow());
        // Straight after the dismissal, another ShowFullAd must not open a new dialog. Only after
        // another second of looper time does it open a different one.
        admgr.ShowFullAd();
        assertSame(screen, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        admgr.ShowFullAd();
        assertNotSame(screen, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noFillReportsFailureAndRetriesAfter30s() {
        AdMgr admgr=TestAdMgr.start("[gdt_full_id]", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        admgr.ShowFullAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowLog.getLogsForTag("GDT").size());
        // Advancing 29999 ms and then 1 ms pins the retry to exactly 30 seconds after the first
        // failure, seen as a second GDT log line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29999));
        assertEquals(1, ShadowLog.getLogsForTag("GDT").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, ShadowLog.getLogsForTag("GDT").size());
    }

    @Test
    public void indexIsTheConfiguredNumberElseTheCounterAndKeepsItsFirstValue() {
        // The configured 7 becomes the index, and later setting changes leave it as it is. A
        // non-numeric setting falls back to AdMgr's counter, which gives 0 here, and the next new
        // ad draws 1.
        AdMgr admgr=TestAdMgr.start("[gdt_full]", "7");
        GDTFull full=(GDTFull) admgr.fullAds.get(0);
        assertEquals(7, full.GetIndex());
        TestAdMgr.cfg.put("[gdt_full]", "x");
        assertEquals(7, full.GetIndex());
        assertEquals(0, new GDTFull("1", "2", admgr, admgr.activity).GetIndex());
        TestAdMgr.cfg.remove("[gdt_full]");
        assertEquals(1, new GDTFull("1", "2", admgr, admgr.activity).GetIndex());
    }
}
