package com.ralnonia.wandeduo.ad.ddz;

import android.content.Context;
import android.content.Intent;

import com.ralnonia.wandeduo.base.WebViewActivity;
import com.ralnonia.wandeduo.frame.net.Api;

/**
 * The H5 game (the card game of the game centre), played in a web page.
 */
public class GameActivity extends WebViewActivity {

    public static void start(Context context) {
        // The game URL is fixed. A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to
        // start this.
        context.startActivity(new Intent(context, GameActivity.class).putExtra(KEY_URL, Api.GAME_DUOWAN_H5_URL));
    }
}
