// Stand-in for the ad network, which is not rebuilt: a plain placeholder banner, no network.
package com.apps.musicbooster.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: it fills the banner area with a
 * plain placeholder and makes no network call.
 */
public class AdsUtility {

    public static void loadAdmodAd(Activity activity, LinearLayout bannerArea) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setPadding(0, 16, 0, 16);
        bannerArea.addView(placeholder);
    }
}
