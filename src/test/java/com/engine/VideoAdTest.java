/*
 * Robolectric tests of rewarded videos. They cover the game's video becoming ready, showing,
 * counting a completion and loading again once dismissed; a load error retried after 30 seconds; a
 * video near expiry counting as not ready and reloading; and the index rereading [gdt_video].
 * idleFor runs the main looper forward by the given milliseconds so that posted callbacks fire.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    static void idleFor(long ms){
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gameShowsTheVideoAndGetsTheReward() {
        AdMgr admgr=GameActivityTest.start().admgr;
        idleFor(1);
        assertTrue(admgr.IsVideoReady());
        admgr.ShowVideo();
        // One completion is expected as soon as the video shows, because RewardVideoAD's dialog
        // reports completion and reward when it opens.
        idleFor(0);
        assertTrue(admgr.IsVideoShow());
        assertEquals(1, admgr.videoAdCompletedTimes);

        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertFalse(admgr.IsVideoShow());
        idleFor(1);
        assertTrue(admgr.IsVideoReady());
    }

    @Test
    public void loadErrorRetriesAfter30s() {
        AdMgr admgr=TestAdMgr.start("[gdt_video_id]", "");
        idleFor(1);
        assertFalse(admgr.IsVideoReady());
        assertEquals(1, ShadowLog.getLogsForTag("GDT").size());
        idleFor(29999);
        assertEquals(1, ShadowLog.getLogsForTag("GDT").size());
        idleFor(1);
        assertEquals(2, ShadowLog.getLogsForTag("GDT").size());
    }

    @Test
    public void aVideoNearItsExpiryIsNotReadyAndReloads() {
        AdMgr admgr=TestAdMgr.start("[gdt_video]", "5");
        idleFor(1);
        GDTVideo video=(GDTVideo) admgr.videoAds.get(0);
        // Moves the clock to one second before the video's expiry. IsVideoReady must already be
        // false there, and one more millisecond of looper time must bring a fresh ready video.
        ShadowSystemClock.advanceBy(Duration.ofMillis(video.rewardVideoAD.getExpireTimestamp() - 1000 - SystemClock.elapsedRealtime()));
        assertFalse(admgr.IsVideoReady());
        idleFor(1);
        assertTrue(admgr.IsVideoReady());
    }

    @Test
    public void indexRereadsTheSettingAndKeepsItWhenEmpty() {
        AdMgr admgr=TestAdMgr.start("[gdt_video]", "5");
        VideoAdObj video=admgr.videoAds.get(0);
        assertEquals(5, video.GetIndex());
        // Unlike GDTFull, the index is read again on every GetIndex call, and an empty setting
        // keeps the last value, 6.
        TestAdMgr.cfg.put("[gdt_video]", "6");
        assertEquals(6, video.GetIndex());
        TestAdMgr.cfg.put("[gdt_video]", "");
        assertEquals(6, video.GetIndex());
    }
}
