package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.widget.Toast;

/** The reward a finished task paid, as a toast: "+0.3元". */
public final class RewardToast {
    private RewardToast() {
    }

    /**
     * rewardNum "0.3" with rewardUnit "元" shows "+0.3元". Nothing is formatted or rounded.
     */
    public static void show(Context context, String rewardNum, String rewardUnit) {
        Toast.makeText(context, "+" + rewardNum + rewardUnit, Toast.LENGTH_SHORT).show();
    }
}
