/*
 * On creation it puts a full-size view into a RelativeLayout, makes that layout the content view
 * and builds the AdMgr on both. The game and the tests then reach the AdMgr through the public
 * admgr field.
 */
package com.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GameActivity extends Activity {

    public AdMgr admgr=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // Stand-in for the engine's GL view: the renderer is outside this module.
        View glView = new View(this);
        layout.addView(glView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        admgr = new AdMgr(this, layout, glView);
    }
}
