package com.ralnonia.wandeduo.ad.dy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.duoyou.task.openapi.DyAdApi;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.base.HelpWebViewActivity;
import com.ralnonia.wandeduo.frame.net.Api;

/**
 * Opens the duoyou task wall's game list for the user, then closes itself. Until the user asks
 * not to be reminded (game_help 2), the game help page comes first and leads on to the list.
 */
public class GameDyActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GameDyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing game_help reads as 0, so the help page shows until the value becomes exactly
        // 2.
        if (SPUtils.getInstance(this).getInt("game_help", 0) != 2) {
            HelpWebViewActivity.start(this, Api.GAME_HELP_URL, "duoyou");
        } else {
            // The user id is read as stored. If none is saved, the empty default is passed on.
            DyAdApi.getDyAdApi().jumpAdList(this, SPUtils.getInstance(this).getString("user_id", ""), 0);
        }
        // Finishes in both branches, so back never returns to this activity.
        finish();
    }
}
