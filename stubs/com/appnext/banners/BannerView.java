/* Stand-in for AppNext's banner (an ad service, not rebuilt): a plain view. */
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(225, 190, 231));
    }

    public void setPlacementId(String placementId) {
        setText("AppNext " + placementId);
    }
}
