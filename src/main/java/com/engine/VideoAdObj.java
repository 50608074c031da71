/*
 * Contract for one rewarded-video adapter. AdMgr checks loaded videos with IsVideoReady, plays one
 * with ShowVideo and asks IsVideoShow, and the other methods take activity events.
 */
package com.engine;

import android.content.Intent;

public interface VideoAdObj {
    int GetIndex();
    void ShowVideo();
    boolean IsVideoShow();
    boolean IsVideoReady();
    void OnActivityResult(int requestCode, int resultCode, Intent data);
    void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void OnStart();
    void OnResume();
    void OnPause();
    void OnStop();
    void OnDestroy();
    void OnBackPress();
}
