/*
 * Tests the game activity's start-up, and gives the other tests start(). start() sets up a
 * GameActivity under Robolectric and drains the main looper so that callbacks posted during
 * creation have run.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    static GameActivity start(){
        GameActivity act=Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void startLoadsTheBannerIntoTheLayoutHidden() {
        GameActivity act=start();
        GDTBanner banner=(GDTBanner) act.admgr.banners.get(0);
        // The banner's view must already be in AdMgr's layout yet stay GONE until the game asks
        // for it.
        assertSame(act.admgr.layout, banner.view.getParent());
        assertEquals(View.GONE, banner.view.getVisibility());
    }
}
