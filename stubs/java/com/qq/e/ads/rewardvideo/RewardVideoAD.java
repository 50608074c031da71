// Stand-in for the GDT ad SDK (an outside ad service, not rebuilt): a rewarded video that loads when
// both ids are given and expires 30 minutes later; showAD() opens a plain Dialog as the video's
// screen, which plays it through and grants the reward, and dismissing it closes the ad.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    static final long LIFETIME_MS = 30 * 60 * 1000;

    private final Context context;
    private final String appId, posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.ofEmptyId(appId, posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        Dialog screen = new Dialog(context);
        screen.setTitle("Rewarded video");
        screen.setOnShowListener(d -> {
            shown = true;
            listener.onADShow();
            listener.onADExpose();
            // Completion and reward fire as soon as the screen shows in this stub, whereas in the
            // GDT SDK they come only once the video has played.
            listener.onVideoComplete();
            listener.onReward();
        });
        screen.setOnDismissListener(d -> listener.onADClose());
        screen.show();
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
