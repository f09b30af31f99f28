/*
 * Stand-in for the duoyou task-wall SDK com.duoyou.task.openapi (an ad service that cannot be had
 * here): it opens a plain page in place of the game list or a game's detail.
 */
package com.duoyou.task.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The task wall's page: a plain page naming the user and the game it was opened for. */
public class DyAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        String advertId = getIntent().getStringExtra("advertId");
        page.setText("多游任务墙\n用户 " + getIntent().getStringExtra("userId")
                + (advertId == null ? "\n游戏列表" : "\n游戏 " + advertId));
        setContentView(page);
    }
}
