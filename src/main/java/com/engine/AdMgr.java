/*
 * Owns the game's banner, interstitial and rewarded-video adapters, builds them in the constructor
 * from ids in the adcfg.txt asset, and turns the game's calls into calls on them. Adapters report
 * load results back through the on...Finish callbacks, which fill bannerLoaded, readyFullAds and
 * loadedVideoAds. The show methods read only those records, so an ad can be shown only after its
 * adapter has called back with success. Banners are picked at random by weight, while
 * interstitials and videos are tried from the lowest index up. wantBanner keeps the game's last
 * banner request, so a banner that finishes loading later can still appear.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The engine's ad manager: creates the ad adapters, receives their callbacks and is what the
 * game calls.
 */
public class AdMgr {

    public int fullAdShowTimes=0;
    public int videoAdCompletedTimes=0;
    Activity activity=null;
    ViewGroup layout=null;
    View glView=null;
    /**
     * The game's latest ShowBanner wish. onBannerAdFinish reads it, so a banner that loads after
     * ShowBanner(true) is shown then, and one that loads after ShowBanner(false) is not.
     */
    boolean wantBanner=false;
    /**
     * Post-increment counters handed out by GetFullAdIdCounter and GetVideoAdIdCounter. The first
     * call gives 0 and the next gives 1, and each kind of ad counts separately.
     */
    int fullAdIdCounter=0;
    int videoAdIdCounter=0;
    Random random=new Random();

    List<BannerAdObj> banners=new ArrayList<>();
    List<FullAdObj> fullAds=new ArrayList<>();
    List<VideoAdObj> videoAds=new ArrayList<>();
    /**
     * Latest load result for each banner. A banner with no entry yet counts as not loaded, because
     * ShowBanner tests with Boolean.TRUE.equals.
     */
    Map<BannerAdObj,Boolean> bannerLoaded=new HashMap<>();
    /**
     * Keyed by the index each adapter reports. TreeMap keeps the keys sorted so the lowest index
     * is tried first, and a second ad that reports the same index replaces the first.
     */
    TreeMap<Integer,FullAdObj> readyFullAds=new TreeMap<>();
    TreeMap<Integer,VideoAdObj> loadedVideoAds=new TreeMap<>();

    public AdMgr(Activity act, ViewGroup layout, View glView){
        this.activity=act;
        this.layout=layout;
        this.glView=glView;
        // All three adapters share the app id and each gets its own placement id. A key missing
        // from the config gives null.
        String app=GetCfgString("[gdt_app]", act);
        GDTBanner banner=new GDTBanner(app, GetCfgString("[gdt_banner_id]", act), this, act);
        banners.add(banner);
        // Only the banner is told to load here. ShowBanner later reuses the stored activity,
        // layout and view when every banner has to load again.
        banner.LoadAd(act, layout, glView);
        fullAds.add(new GDTFull(app, GetCfgString("[gdt_full_id]", act), this, act));
        videoAds.add(new GDTVideo(app, GetCfgString("[gdt_video_id]", act), this, act));
    }

    /**
     * Reads assets/adcfg.txt, one "[key]value" a line: the trimmed text after the key on the
     * first line that starts with it, or null.
     */
    public String GetCfgString(String key, Context ctx){
        // The asset is opened again on every call and closed by try-with-resources. A missing file
        // or a read error is printed and falls through to null.
        try(BufferedReader reader=new BufferedReader(new InputStreamReader(ctx.getAssets().open("adcfg.txt")))){
            String line;
            while((line=reader.readLine())!=null){
                // This is a plain prefix match, so the key's closing bracket keeps "[gdt_banner]"
                // from matching a "[gdt_banner_id]" line. For the line "[gdt_app] abc " the key
                // "[gdt_app]" gives "abc", and a key with nothing after it gives an empty string,
                // not null.
                if(line.startsWith(key))
                    return line.substring(key.length()).trim();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public int GetFullAdIdCounter(){
        return fullAdIdCounter++;
    }

    public int GetVideoAdIdCounter(){
        return videoAdIdCounter++;
    }

    /** Stand-in for the analytics service, which is outside this module: the event is logged. */
    public void SendAnalytics(String event){
        Log.i("AdMgr", event);
    }

    public void onBannerAdFinish(BannerAdObj ad, boolean ok, int seed){
        // Failures are recorded too, so a banner that later fails stops counting as loaded.
        bannerLoaded.put(ad, ok);
        if(ok && wantBanner)
            ShowBanner(true);
    }

    public void ShowBanner(boolean bShow){
        wantBanner=bShow;
        // Every banner is hidden first. ShowBanner(true) then swaps the visible banner for a fresh
        // weighted pick, and ShowBanner(false) leaves them all hidden.
        hideAd();
        if(!bShow)
            return;
        boolean anyLoaded=false;
        int total=0;
        // Sums the weights of loaded banners only. A loaded banner of weight 0 sets anyLoaded but
        // adds nothing to the total.
        for(BannerAdObj ad : banners){
            if(Boolean.TRUE.equals(bannerLoaded.get(ad))){
                anyLoaded=true;
                total+=ad.GetRandSeed();
            }
        }
        // With nothing loaded, every banner is asked to load again. Because wantBanner is now
        // true, the first banner that reports success through onBannerAdFinish is shown then.
        if(!anyLoaded){
            for(BannerAdObj ad : banners)
                ad.LoadAd(activity, layout, glView);
            return;
        }
        // If every loaded banner weighs 0, nothing is shown and nothing reloads. Otherwise pick is
        // drawn from 0 to total-1, and weights are subtracted in list order until pick goes
        // negative. With weights 30 and 70 the total is 100: a pick of 45 leaves 15 after the
        // first and -55 after the second, so the second banner is shown, while picks 0 to 29
        // choose the first.
        if(total>0){
            int pick=random.nextInt(total);
            for(BannerAdObj ad : banners){
                if(Boolean.TRUE.equals(bannerLoaded.get(ad))){
                    pick-=ad.GetRandSeed();
                    if(pick<0){
                        ad.Show(true);
                        return;
                    }
                }
            }
        }
    }

    public void TopBanner(boolean isTop){
        for(BannerAdObj ad : banners)
            ad.TopAd(isTop, 0);
    }

    public boolean IsBannerShowed(){
        for(BannerAdObj ad : banners){
            if(ad.IsBannerShowed())
                return true;
        }
        return false;
    }

    /** Hides every banner and leaves the game's wish as it is. */
    public void hideAd(){
        for(BannerAdObj ad : banners)
            ad.Show(false);
    }

    public void onFullAdFinish(FullAdObj ad, boolean ok, int index){
        // The two-argument remove drops the entry only if that index still maps to this ad, so one
        // ad's failure cannot remove another ad filed under the same index.
        if(ok)
            readyFullAds.put(index, ad);
        else
            readyFullAds.remove(index, ad);
    }

    public void ShowFullAd(){
        // Shows the ready ad with the lowest index without removing it. Its entry changes only
        // when that ad reports again through onFullAdFinish.
        if(!readyFullAds.isEmpty())
            readyFullAds.firstEntry().getValue().Show(true);
    }

    public boolean IsFullAdShow(){
        // Asks every created interstitial whether it is on screen, not only the ready ones.
        for(FullAdObj ad : fullAds){
            if(ad.IsShow())
                return true;
        }
        return false;
    }

    public void onVideoAdFinish(VideoAdObj ad, boolean ok, int index){
        // Same bookkeeping as onFullAdFinish: success files the video under its index, and failure
        // removes the entry only if that index still holds this video.
        if(ok)
            loadedVideoAds.put(index, ad);
        else
            loadedVideoAds.remove(index, ad);
    }

    /** The loaded video with the lowest index whose IsVideoReady() holds, or null. */
    VideoAdObj ReadyVideo(){
        // A video in the map whose IsVideoReady is false is skipped, and the next higher index is
        // tried.
        for(VideoAdObj ad : loadedVideoAds.values()){
            if(ad.IsVideoReady())
                return ad;
        }
        return null;
    }

    public boolean IsVideoReady(){
        return ReadyVideo()!=null;
    }

    public void ShowVideo(){
        // Does nothing when no video is ready.
        VideoAdObj ad=ReadyVideo();
        if(ad!=null)
            ad.ShowVideo();
    }

    public boolean IsVideoShow(){
        for(VideoAdObj ad : videoAds){
            if(ad.IsVideoShow())
                return true;
        }
        return false;
    }

    public void onVideoAdCompleted(VideoAdObj ad, boolean ok){
        if(ok)
            videoAdCompletedTimes++;
    }
}
