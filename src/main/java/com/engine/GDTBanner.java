/*
 * Shows a banner ad from the com.qq.e SDK inside a host view group, above a separate GL view.
 * LoadAd creates the banner once, sizes and adds it to the layout, then requests an ad and leaves
 * it hidden until Show(true) is called. The listener reports each load result to AdMgr along with
 * randomSeed, which a successful load can refresh from config. A no-fill destroys the banner and
 * clears view, so the next LoadAd builds a fresh one. TopAd re-sizes the existing banner and moves
 * it to the top or bottom edge.
 */
package com.engine;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBanner implements BannerAdObj {

    protected UnifiedBannerView view;
    AdMgr admgr=null;
    Activity context=null;
    String mApp,mAd;
    ViewGroup layout=null;
    View mGLView=null;
    boolean showBarAd=false;
    int showTimes=0;

    /**
     * Weight passed to AdMgr with each load result and returned by GetRandSeed; it starts at 50
     * and is replaced only when onADReceive parses a config value.
     */
    int randomSeed = 50;
    public GDTBanner(String app, String ad, AdMgr admgr, Activity ctx){
        this.admgr=admgr;
        this.context=ctx;
        this.mApp=app;
        this.mAd=ad;
    }
    @Override
    public int GetRandSeed(){
        return randomSeed;
    }

    @Override
    public void Show(boolean bShow) {
        if (bShow){
            // Hides first so every show starts from the same reset state; the hide branch brings
            // mGLView forward, then the banner is brought in front of it below.
            Show(false);
            if(view != null){
                showBarAd=true;
                view.setVisibility(View.VISIBLE);
                view.setEnabled(true);
                view.setClickable(true);
                view.bringToFront();
                // Only the first show of this object sends analytics; showTimes keeps counting
                // after that but is not read elsewhere here.
                if(showTimes == 0){
                    admgr.SendAnalytics("GDT Banner:"+mApp);
                }
                showTimes++;
            }
        }else{
            if(view != null){
                view.setVisibility(View.GONE);
                view.setEnabled(false);
                view.setClickable(false);
            }
            if(mGLView!=null)
                mGLView.bringToFront();
            showBarAd=false;
        }
    }

    @Override
    public void LoadAd(Activity act, ViewGroup layout, View glView) {
        this.context=act;
        this.layout=layout;
        this.mGLView=glView;

        // The banner is built only once; later calls reuse it and just request a new ad below. It
        // is null again after onNoAD.
        if(view == null) {
            view = new UnifiedBannerView(context, mApp, mAd, listener);
            // Refresh interval of 30 handed to the SDK.
            view.setRefresh(30);

            Point outSize = new Point();
            act.getWindowManager().getDefaultDisplay().getSize(outSize);

            // banner keeps a 6.4:1 width to height ratio
            int width,height;
            // Landscape gets 0.3125 of the screen width, e.g. 1920x1080: width=600,
            // height=round(600/6.4)=94. A square screen falls into the portrait branch.
            if(outSize.x>outSize.y){
                width = Math.round(outSize.x*0.3125f);
                height = Math.round(width/6.4f);
                Log.e("gdt banner","1 "+width+" "+height);
            }else{
                width = outSize.x;
                int height1 = Math.round(width/6.4f);
                // Portrait example 1080x1920: height1=round(1080/6.4)=169,
                // height=round(1920*4.8)=9216, which is not below 169, so height becomes 169 and
                // width stays 1080.
                height = Math.round(outSize.y*4.8f);
                if(height < height1){
                    width = Math.round(height*6.4f);
                }else{
                    height = height1;
                }
                Log.e("gdt banner","2 "+width+" "+height);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layout.addView(view, params);
        }

        if(view != null) {
            view.loadAD();
            // A fresh request stays hidden; Show(true) must be called to make it visible.
            Show(false);
        }
    }

    @Override
    public void TopAd(boolean isTop,int buff){
        if(view != null){
            Point outSize = new Point();
            context.getWindowManager().getDefaultDisplay().getSize(outSize);
            int width,height;
            if(outSize.x>outSize.y){
                width = Math.round(outSize.x*0.3125f);
                height = Math.round(width/6.4f);
                Log.e("gdt banner","1 "+width+" "+height);
            }else{
                width = outSize.x;
                int height1 = Math.round(width/6.4f);
                // Portrait height is capped at about one seventh of the screen. For a square
                // 1080x1080: height1=169, height=round(150.0)=150 < 169, so width shrinks to
                // round(150*6.4)=960 to keep the ratio.
                height = Math.round(outSize.y*0.1388889f);
                if(height < height1){
                    width = Math.round(height*6.4f);
                }else{
                    height = height1;
                }
                Log.e("gdt banner","2 "+width+" "+height);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            if(isTop){
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // New params replace the ones set in LoadAd, so the banner stays centred horizontally
            // but moves to the chosen edge.
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }
    @Override
    public boolean IsBannerShowed() {
        return showBarAd;
    }

    @Override
    public void OnStart() {

    }

    @Override
    public void OnResume(){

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


    UnifiedBannerADListener listener = new UnifiedBannerADListener() {

        @Override
        public void onNoAD(AdError error) {
            if(error!=null){
                Log.e("GDT",error.getErrorMsg());
            }
            // The failed banner leaves the layout and is destroyed. Clearing view makes Show and
            // TopAd do nothing. The next LoadAd then creates a new banner.
            if(view != null){
                // layout is the one stored by the last LoadAd, which always runs before the banner
                // exists, so it is set here.
                layout.removeView(view);
                view.destroy();
            }
            view = null;
            admgr.onBannerAdFinish(GDTBanner.this,false,randomSeed);
        }

        @Override
        public void onADReceive() {
            try {
                // An empty or missing value keeps the current seed; a non-numeric one throws, is
                // caught, and also keeps it, so success is still reported below.
                String rnd = admgr.GetCfgString("[gdt_banner]", context);
                if (rnd != null && rnd.length() > 0) {
                    randomSeed = Integer.parseInt(rnd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            admgr.onBannerAdFinish(GDTBanner.this,true,randomSeed);
        }



        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }

    };
}
