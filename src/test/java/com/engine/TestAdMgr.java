/*
 * start clears the static cfg map and puts one key before construction, because the AdMgr
 * constructor reads its settings at once. A new layout and View take the place of the game's.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Test helper: an AdMgr on a plain activity, whose settings in cfg replace those of adcfg.txt. */
class TestAdMgr extends AdMgr {

    static final Map<String,String> cfg=new HashMap<>();

    TestAdMgr(Activity act){
        super(act, new RelativeLayout(act), new View(act));
    }

    static TestAdMgr start(String key, String value){
        cfg.clear();
        cfg.put(key, value);
        return new TestAdMgr(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Override
    public String GetCfgString(String key, Context ctx){
        // A key present in cfg wins even when its value is empty or null, which is how tests force
        // an empty id.
        return cfg.containsKey(key) ? cfg.get(key) : super.GetCfgString(key, ctx);
    }
}
