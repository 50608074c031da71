// Stand-in for the GDT ad SDK (an outside ad service, not rebuilt): an interstitial that fills when
// both ids are given; show() opens a plain Dialog as the ad's screen, and dismissing it closes the ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String appId, posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.ofEmptyId(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        Dialog screen = new Dialog(activity);
        screen.setTitle("Ad");
        screen.setOnShowListener(d -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        screen.setOnDismissListener(d -> listener.onADClosed());
        screen.show();
    }
}
