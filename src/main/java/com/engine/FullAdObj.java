/*
 * Contract for one interstitial adapter. AdMgr shows it with Show(true) and asks IsShow, and the
 * other methods take the activity's lifecycle, result, permission and key events.
 */
package com.engine;

import android.content.Intent;

public interface FullAdObj {
    boolean IsShow();
    void Show(boolean bShow);
    void OnActivityResult(int requestCode, int resultCode, Intent data);
    void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void OnStart();
    void OnResume();
    void OnPause();
    void OnStop();
    void OnDestroy();
    void OnBackPress();
    void OnHome();
}
