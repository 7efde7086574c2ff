/* Stand-in for Facebook Audience Network's banner (an ad service, not rebuilt): a plain view. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId) {
        super(context);
        setBackgroundColor(Color.rgb(187, 222, 251));
        setText("Facebook " + placementId);
    }
}
