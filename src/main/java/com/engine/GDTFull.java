/*
 * Loads and shows an interstitial ad through the com.qq.e SDK and reports its state to AdMgr.
 * Every load goes through the handler's message 1: the constructor schedules the first one after 1
 * s, a no-fill retries after 30 s, and closing a shown ad schedules the next after 1 s. bIsReady
 * gates Show and is set only by a received ad; bShowAd tracks whether the ad is on screen. The
 * index sent with each report comes from GetIndex, which fixes it on first use.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTFull implements FullAdObj  {

    AdMgr admgr=null;
    int index=-1;
    Activity context;
    boolean bShowAd=false;
    boolean bIsReady=false;

    protected final String appId;
    protected final String placementId;
    UnifiedInterstitialAD iad;
    public GDTFull(String appId, String placementId, AdMgr admgr, Activity ctx){
        this.appId = appId;
        this.admgr = admgr;
        this.context = ctx;
        this.placementId = placementId;
        // Field initializers, including handler, run before this body, so LoadAd can post to
        // handler safely.
        iad = new UnifiedInterstitialAD(context, this.appId, this.placementId, listener);
        LoadAd();
    }
    /**
     * Resolved once and cached: the "[gdt_full]" config value if present, otherwise AdMgr's
     * counter; a non-numeric value also falls back to the counter.
     */
    public int GetIndex(){
        try {
            if(index==-1) {
                String cfg = admgr.GetCfgString("[gdt_full]", context);
                if (cfg != null && cfg.length() > 0) {
                    index = Integer.parseInt(cfg);
                }else{
                    index = admgr.GetFullAdIdCounter();
                }
            }
        }catch (Exception e){
            index = admgr.GetFullAdIdCounter();
        }
        return index;
    }

    public void LoadAd(){
        handler.sendEmptyMessageDelayed(1,1000);
    }
    @Override
    public boolean IsShow() {
        return bShowAd;
    }

    @Override
    public void Show(boolean bShow) {
        // Show(false) has no effect; an ad that has not loaded is silently not shown.
        if(bShow){
            if(bIsReady)
                iad.show();
        }
    }
    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void OnStart() {

    }

    @Override
    public void OnResume() {

    }

    @Override
    public void OnPause() {

    }

    @Override
    public void OnStop() {

    }

    @Override
    public void OnDestroy() {

    }

    @Override
    public void OnBackPress() {

    }

    @Override
    public void OnHome() {

    }


    public final UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            bIsReady=true;
            admgr.onFullAdFinish(GDTFull.this,true,GetIndex());
        }

        @Override
        public void onNoAD(AdError error) {
            if(error!=null){
                Log.e("GDT",error.getErrorMsg());
            }
            bIsReady=false;
            admgr.onFullAdFinish(GDTFull.this,false,GetIndex());
            // After a no-fill, another load is retried in 30 s. After a receive, the next load
            // comes when the shown ad is closed.
            handler.sendEmptyMessageDelayed(1,30000);
        }

        @Override
        public void onADOpened() {
            // Other ads are hidden while the interstitial is open, and the shared show counter
            // goes up once per opening.
            admgr.hideAd();
            admgr.fullAdShowTimes++;
            bShowAd=true;
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            bShowAd=false;
            // A shown interstitial is spent: it is no longer ready, and the next one loads.
            bIsReady=false;
            // Reports the closed ad as not ready before the next load is queued.
            admgr.onFullAdFinish(GDTFull.this,false,GetIndex());
            LoadAd();
        }

    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 means load.
            if(msg.what == 1){
                try {
                    iad.loadAD();
                }catch (Exception e){
                    // Uses the field directly, so it is -1 if GetIndex has not run yet.
                    admgr.onFullAdFinish(GDTFull.this, false, index);
                }
            }
            super.handleMessage(msg);
        }
    };
}
