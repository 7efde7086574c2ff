/* Stand-in for StartApp's banner (an ad service, not rebuilt): a plain view. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(200, 230, 201));
        setText("StartApp");
    }
}
