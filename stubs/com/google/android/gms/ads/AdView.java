/* Stand-in for AdMob's banner (an ad service, not rebuilt): a plain view. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    public void setAdUnitId(String adUnitId) {
        setText("AdMob " + adUnitId);
    }
}
