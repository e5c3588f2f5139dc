/*
 * The ad unit id is ignored, and loading only restyles the text view.
 */
package com.guohead.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the ad SDK's view, which can't be had here: startLoadAd shows a plain placeholder ad. */
public class GHView extends TextView {

    public GHView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void startLoadAd() {
        setText("广告");
        setBackgroundColor(Color.LTGRAY);
    }
}
