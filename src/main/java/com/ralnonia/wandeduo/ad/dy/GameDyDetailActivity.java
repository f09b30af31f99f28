package com.ralnonia.wandeduo.ad.dy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.duoyou.task.openapi.DyAdApi;
import com.ralnonia.baselibrary.utils.SPUtils;

/**
 * Opens one game of the duoyou task wall, by its advert id, for the user, then closes itself.
 */
public class GameDyDetailActivity extends AppCompatActivity {
    private static final String KEY_ADVERT_ID = "advert_id";

    public static void start(Context context, String advertId) {
        context.startActivity(new Intent(context, GameDyDetailActivity.class).putExtra(KEY_ADVERT_ID, advertId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DyAdApi.getDyAdApi().jumpAdDetail(this, SPUtils.getInstance(this).getString("user_id", ""),
                getIntent().getStringExtra(KEY_ADVERT_ID));
        // Finishes at once, so back goes to the screen that opened it.
        finish();
    }
}
