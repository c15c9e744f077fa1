// Replacement for the rate-app popup library: a dialog built in code with a header, five stars
// and the buttons Rate, Later and No thanks.
package com.appaspect.rateapp.ratinglibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateAppPopUp {
    // Calls of showAfter in this process since the popup last showed.
    private static int calls;

    private final Activity activity;
    private String title = "";
    private int headerBackgroundColor = Color.DKGRAY;
    private int headerTextColor = Color.WHITE;
    private int ratingRestriction;
    private RateAppListener rateAppListener;
    private LaterListener laterListener;
    private NoThanksListener noThanksListener;

    // The text argument is not used.
    public RateAppPopUp(Activity activity, String text) {
        this.activity = activity;
    }

    public RateAppPopUp setTitle(String title) {
        this.title = title;
        return this;
    }

    public RateAppPopUp setHeader_Background_Color(int color) {
        headerBackgroundColor = color;
        return this;
    }

    public RateAppPopUp setHeader_Text_Color(int color) {
        headerTextColor = color;
        return this;
    }

    // No themes are offered; the value is ignored.
    public RateAppPopUp setTheme(int theme) {
        return this;
    }

    // The fewest stars for which Rate opens the store page.
    public RateAppPopUp setRatingRestriction(int stars) {
        ratingRestriction = stars;
        return this;
    }

    public void setRateAppListener(RateAppListener listener) {
        rateAppListener = listener;
    }

    public void setLaterListener(LaterListener listener) {
        laterListener = listener;
    }

    public void setNoThanksListener(NoThanksListener listener) {
        noThanksListener = listener;
    }

    // Shows the popup on the times-th call, e.g. 1 shows it at once.
    public void showAfter(int times) {
        if (++calls < times) {
            return;
        }
        calls = 0;
        show();
    }

    private void show() {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView header = new TextView(activity);
        header.setText(title);
        header.setTextSize(20);
        header.setTextColor(headerTextColor);
        header.setBackgroundColor(headerBackgroundColor);
        header.setPadding(pad, pad, pad, pad);
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        final Button rate = addButton(buttons, "Rate");
        final Button later = addButton(buttons, "Later");
        final Button noThanks = addButton(buttons, "No thanks");

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == rate && ratingBar.getRating() >= ratingRestriction) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // No store app: nothing opens.
                    }
                }
                dialog.dismiss();
                // The listeners are read here, as the caller may set them after showAfter.
                if (v == rate) {
                    if (rateAppListener != null) {
                        rateAppListener.onRateApp();
                    }
                } else if (v == later) {
                    if (laterListener != null) {
                        laterListener.onLater();
                    }
                } else if (noThanksListener != null) {
                    noThanksListener.onNoThanks();
                }
            }
        };
        rate.setOnClickListener(onClick);
        later.setOnClickListener(onClick);
        noThanks.setOnClickListener(onClick);
        dialog.show();
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(activity);
        button.setText(text);
        parent.addView(button);
        return button;
    }
}
