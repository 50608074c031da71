// Stand-in for the GDT ad SDK (an outside ad service, not rebuilt): a banner that fills when both
// ids are given and then shows a solid placeholder with the word "Ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String appId, posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in serves one placeholder, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    /** Releases the banner: its placeholder is dropped. */
    public void destroy() {
        removeAllViews();
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.ofEmptyId(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            if (getChildCount() == 0) {
                TextView word = new TextView(getContext());
                word.setText("Ad");
                word.setTextColor(Color.WHITE);
                word.setGravity(Gravity.CENTER);
                word.setBackgroundColor(Color.rgb(21, 101, 192));
                addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            listener.onADReceive();
        });
    }
}
