/*
 * Stand-in for the YW task-wall SDK com.component.dly.xzzq_ywsdk (an ad service that cannot be
 * had here): it keeps what the app hands it and opens a plain page in place of the task wall.
 */
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The task wall's page: a plain page naming the user and the task it was opened for. */
public class YwSDK_WebActivity extends Activity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        String task = getIntent().getStringExtra("taskId");
        page.setText("鱼玩任务墙\n用户 " + YwSDK.mediaUserId + (task == null ? "" : "\n任务 " + task));
        setContentView(page);
    }

    public static final class Companion {
        public void open(Activity activity) {
            activity.startActivity(new Intent(activity, YwSDK_WebActivity.class));
        }

        public void open(Activity activity, String taskId, int taskType) {
            activity.startActivity(new Intent(activity, YwSDK_WebActivity.class)
                    .putExtra("taskId", taskId).putExtra("taskType", taskType));
        }
    }
}
