package com.drabevia.sdk.mduisdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.ad.InsertAdConfig;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.utils.AppNameUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * The task list as the server gives it ({"code":1,"data":{"tasks":[...], ...}}): the tasks, the
 * page shown once all are done, the reward of the day and what is earned, the interstitial and
 * banner settings, and the ads' ids (handed to the listener); the reward timer; a task's rules
 * put on the page's intent.
 */
public class TaskManager {
    private final Activity activity;
    private final ViewGroup splashContainer;
    private final TaskListener listener;
    /**
     * Ticks run on the main thread so the listener can update views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private JSONObject data = new JSONObject();
    private InsertAdConfig insertAdConfig;
    private int rewardTimeLeft;
    private boolean allFinished;
    /** An interstitial is over the page: the reading timer waits. */
    public boolean insertShowing;

    public interface TaskListener {
        void onInsertIds(String msg, String evtType);

        void onRewardVideo();

        void onRewardTimeUpdate(int rewardTime);

        void onVideoIds(String msg, String ecpm);

        void onClose();
    }

    public TaskManager(Activity activity, ViewGroup splashContainer, TaskListener listener) {
        this.activity = activity;
        this.splashContainer = splashContainer;
        this.listener = listener;
    }

    public void parseTasks(String resp, List<OutsideTaskBean> tasks) {
        try {
            // Unparseable text and a missing data object both end as an empty object, so the
            // getters below fall back to their defaults.
            data = new JSONObject(resp).optJSONObject("data");
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            data = new JSONObject();
        }
        // The caller's list is refilled in place; after a bad response it ends up empty.
        tasks.clear();
        JSONArray list = data.optJSONArray("tasks");
        for (int i = 0; list != null && i < list.length(); i++) {
            tasks.add(new OutsideTaskBean(list.optJSONObject(i)));
        }
        JSONObject insert = data.optJSONObject("insertAd");
        // Null when the response has no insertAd, so callers of getInsertAdConfig must check for
        // it.
        insertAdConfig = insert == null ? null : new InsertAdConfig(insert);
        if (data.has("insertIds")) {
            listener.onInsertIds(data.optJSONObject("insertIds").toString(), "task");
        }
        if (data.has("videoIds")) {
            listener.onVideoIds(data.optJSONObject("videoIds").toString(), data.optString("ecpm"));
        }
    }

    /** The first task not yet done; null when all are. */
    public OutsideTaskBean getNextTask(List<OutsideTaskBean> tasks) {
        for (OutsideTaskBean task : tasks) {
            // Only status 0 counts as not done; any other status is skipped.
            if (task.getStatus() == 0) {
                return task;
            }
        }
        return null;
    }

    /** The task's rules become the page's extras (pageNum, time, needScroll, ...), with its id and price. */
    public void applyTask(Intent intent, OutsideTaskBean task) {
        JSONObject rules = task.getRules();
        for (Iterator<String> keys = rules.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = rules.opt(key);
            // Only Integer and Boolean keep their type; doubles, longs, nested objects and
            // JSONObject.NULL become strings ("null" for the last).
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        // Put after the rules, so it replaces a taskId rule of the same name, and now as text.
        intent.putExtra("taskId", String.valueOf(task.getTaskId()));
        // Under price2 because the rules have already put price as a string under its own name.
        intent.putExtra("price2", task.getPrice());
    }

    public String getFinishedUrl() {
        return data.optString("finishedUrl");
    }

    public String getTotalReward() {
        return data.optString("totalReward");
    }

    public double getEarned() {
        return data.optDouble("earned", 0);
    }

    public double getEarnLeft() {
        String total = AppNameUtils.getRewardNum(getTotalReward());
        // Example: if the reward's number is "1.5" and earned is 0.4, 1.1 is left. The result
        // never drops below 0, and an empty number counts as 0.
        return Math.max(0, (total.isEmpty() ? 0 : Double.parseDouble(total)) - getEarned());
    }

    public boolean isBannerEnabled() {
        return data.optBoolean("bannerEnabled");
    }

    /** The pages' text size in percent; -1 leaves it. */
    public int getTextZoom() {
        return data.optInt("textZoom", -1);
    }

    public InsertAdConfig getInsertAdConfig() {
        return insertAdConfig;
    }

    public boolean isInsertDialogMode() {
        JSONObject insert = data.optJSONObject("insertAd");
        return insert != null && insert.optBoolean("dialogMode");
    }

    public boolean isRewardTimeEnabled() {
        // A missing or zero time turns the timed reward off.
        return data.optInt("rewardTimeSeconds") > 0;
    }

    public int getCoinShowSeconds() {
        // Two seconds when the server gives no value.
        return data.optInt("coinShowSeconds", 2);
    }

    public void setAllFinished(boolean allFinished) {
        this.allFinished = allFinished;
    }

    /** The time-limited reward counts down each second; the listener hears each second left, then 0. */
    public void startRewardTimer() {
        // Clears any earlier countdown so that a restart never runs two at once.
        main.removeCallbacksAndMessages(null);
        rewardTimeLeft = data.optInt("rewardTimeSeconds");
        tick();
    }

    private void tick() {
        // Reports before decrementing: starting from 3, the listener hears 3, 2, 1 and 0 over
        // three seconds, then the timer stops.
        listener.onRewardTimeUpdate(rewardTimeLeft);
        if (rewardTimeLeft > 0) {
            rewardTimeLeft--;
            main.postDelayed(this::tick, 1000);
        }
    }

    /** Taking the time-limited reward: a reward video. */
    public void onRewardTimeClick() {
        // Stops the countdown; nothing here restarts it after the video.
        main.removeCallbacksAndMessages(null);
        listener.onRewardVideo();
    }

    public void showTips(View anchor, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public boolean isAdShowing() {
        return insertShowing;
    }

    public void destroy() {
        // Drops pending ticks so the listener is not called after the page is gone.
        main.removeCallbacksAndMessages(null);
        splashContainer.removeAllViews();
    }
}
