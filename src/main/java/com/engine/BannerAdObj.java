/*
 * Contract for one banner adapter. AdMgr loads it, shows or hides it, weights random picks by
 * GetRandSeed and places it with TopAd.
 */
package com.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface BannerAdObj {
    int GetRandSeed();
    void Show(boolean bShow);
    void LoadAd(Activity act, ViewGroup layout, View glView);
    void TopAd(boolean isTop,int buff);
    boolean IsBannerShowed();
    void OnStart();
    void OnResume();
    void OnPause();
    void OnStop();
    void OnDestroy();
}
