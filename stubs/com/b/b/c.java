/* Stand-in for the rating dialog library's listener (not served): told what the user did with the dialog. */
package com.b.b;

import android.os.Parcelable;

public interface c extends Parcelable {

    /**
     * The dialog's outcomes.
     */
    enum a_2 {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY, LOW_RATING_WENT_TO_FEEDBACK
    }

    /**
     * Called with the outcome and the stars given.
     */
    void a(a_2 event, float rating);
}
