/*
 * Loads and shows a rewarded video through the com.qq.e SDK and reports loads and rewards to
 * AdMgr. All loads go through the handler's message 1: the constructor asks for one at once,
 * closing or expiry reloads after 1 ms, and an error retries after 30 s. adLoaded, together with
 * the SDK's shown flag and expiry time, decides readiness, and ShowVideo plays only a ready ad.
 * The index passed with load results is read from config at construction and re-read by GetIndex.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTVideo implements VideoAdObj {

    AdMgr admgr=null;
    Activity context;
    boolean isShow = false;
    protected final String appId;
    protected final String placementId;
    RewardVideoAD rewardVideoAD;
    int index=-1;

    boolean adLoaded=false;

    public GDTVideo(String appId, String placementId, AdMgr admgr, Activity ctx){
        this.appId=appId;
        this.admgr=admgr;
        this.context=ctx;
        this.placementId=placementId;
        // Always true in a new object. A non-numeric "[gdt_video]" value makes parseInt throw out
        // of the constructor, since nothing catches it here.
        if(index==-1) {
            String cfg = this.admgr.GetCfgString("[gdt_video]", this.context);
            if (cfg != null && cfg.length() > 0) {
                index = Integer.parseInt(cfg);
            } else {
                index = this.admgr.GetVideoAdIdCounter();
            }
        }
        rewardVideoAD = new RewardVideoAD(this.context, this.appId, this.placementId, listener);
        handler.sendEmptyMessageDelayed(1,1);
    }
    @Override
    public int GetIndex() {
        // Re-reads the config on every call, so a changed value takes effect; an empty value keeps
        // the last index.
        String cfg = admgr.GetCfgString("[gdt_video]",context);
        if(cfg!=null && cfg.length()>0){
            index=Integer.parseInt(cfg);
        }
        return index;
    }

    @Override
    public void ShowVideo() {
        if (IsVideoReady()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public boolean IsVideoShow() {
        return isShow;
    }
    @Override
    public boolean IsVideoReady() {
        // Ready means loaded, not yet shown, and at least 1000 ms before the SDK's expiry time.
        // E.g. expiry 50000 is ready while elapsedRealtime is below 49000.
        if (adLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            long delta = 1000;
            long expireTime = rewardVideoAD.getExpireTimestamp();
            if (SystemClock.elapsedRealtime() < expireTime - delta) {
                return true;
            } else {
                // An expired ad is dropped here and a reload is queued, so this check can start a
                // load.
                adLoaded=false;
                handler.sendEmptyMessageDelayed(1,1);
                return false;
            }
        } else {
            return false;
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

    public final RewardVideoADListener listener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            adLoaded=true;
            // Both this and onVideoCached report success, so AdMgr may hear of one load twice.
            admgr.onVideoAdFinish(GDTVideo.this,true,index);
        }

        @Override
        public void onVideoCached() {
            adLoaded=true;
            admgr.onVideoAdFinish(GDTVideo.this,true,index);
        }

        @Override
        public void onADShow() {
            isShow=true;
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {
            // The reward is what counts as a completed video for AdMgr; onVideoComplete reports
            // nothing.
            admgr.onVideoAdCompleted(GDTVideo.this,true);
        }

        @Override
        public void onADClick() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            isShow=false;
            adLoaded=false;
            handler.sendEmptyMessageDelayed(1,1);
        }



        @Override
        public void onError(AdError error) {
            if(error!=null){
                Log.e("GDT",error.getErrorMsg());
            }
            adLoaded=false;
            handler.sendEmptyMessageDelayed(1,30000);
        }
    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                try {
                    rewardVideoAD.loadAD();
                }catch (Exception e){
                    // A load that throws is reported as a failed load; no retry is queued on this
                    // path.
                    admgr.onVideoAdFinish(GDTVideo.this, false, index);
                }
            }
            super.handleMessage(msg);
        }
    };
}
