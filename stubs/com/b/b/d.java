/*
 * Stand-in for the rating dialog library (not served): the app's icon and name, a prompt, five stars
 * and a button, in the given colours. Four stars or more open the store page, fewer offer feedback by
 * e-mail; the listener hears which.
 */
package com.b.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class d extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The header: the icon and the app name on the header colour.
        TextView title = new TextView(getActivity());
        title.setCompoundDrawablesWithIntrinsicBounds(args.getInt("icon"), 0, 0, 0);
        title.setText(args.getString("appName"));
        title.setTextColor(args.getInt("headerTextColor"));
        title.setBackgroundColor(args.getInt("headerColor"));
        layout.addView(title);
        TextView prompt = new TextView(getActivity());
        prompt.setText("How many stars do you give it?");
        prompt.setTextColor(args.getInt("textColor"));
        layout.addView(prompt);
        final RatingBar stars = new RatingBar(getActivity());
        stars.setId(android.R.id.progress);
        stars.setNumStars(5);
        stars.setProgressTintList(ColorStateList.valueOf(args.getInt("starColor")));
        layout.addView(stars, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button rate = new Button(getActivity());
        rate.setId(android.R.id.button1);
        rate.setText("Rate");
        rate.setTextColor(args.getInt("headerTextColor"));
        rate.setBackgroundColor(args.getInt("buttonColor"));
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c listener = args.getParcelable("listener");
                if (stars.getRating() >= 4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString("packageName"))));
                    listener.a(c.a_2.HIGH_RATING_WENT_TO_GOOGLE_PLAY, stars.getRating());
                } else {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString("email"))));
                    listener.a(c.a_2.LOW_RATING_WENT_TO_FEEDBACK, stars.getRating());
                }
                dismiss();
            }
        });
        layout.addView(rate);
        setCancelable(args.getBoolean("cancelable"));
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Builds the dialog; everything it is given goes into the dialog's arguments.
     */
    public static class a_2 {

        private final Bundle args = new Bundle();

        public a_2(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        /** The address that feedback goes to. */
        public a_2 a(String email) {
            args.putString("email", email);
            return this;
        }

        /** The header's colour. */
        public a_2 a(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        /** The colour of the text on the header and on the button. */
        public a_2 b(int color) {
            args.putInt("headerTextColor", color);
            return this;
        }

        /** The prompt's colour. */
        public a_2 c(int color) {
            args.putInt("textColor", color);
            return this;
        }

        /** The icon's drawable resource. */
        public a_2 d(int iconRes) {
            args.putInt("icon", iconRes);
            return this;
        }

        /** The stars' colour. */
        public a_2 e(int color) {
            args.putInt("starColor", color);
            return this;
        }

        /** The button's colour. */
        public a_2 f(int color) {
            args.putInt("buttonColor", color);
            return this;
        }

        /** Whether back or a touch outside closes the dialog. */
        public a_2 a(boolean cancelable) {
            args.putBoolean("cancelable", cancelable);
            return this;
        }

        public a_2 a(c listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public d a() {
            d dialog = new d();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
