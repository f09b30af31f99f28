/*
 * Runs an in-app reading task: it loads a server page or a task URL in a WebView, counts the pages
 * the user reads, times each read with a one-second countdown, and reports progress and completion
 * to the server. onCreateView builds the views first, then the task components (TaskManager, the
 * task-list fetch), then the web clients and the JS bridge. The WebChromeClient progress callback
 * and the touch listener decide when a read countdown starts. retainHandler counts it down, and
 * onReadPageFinished, onPageStepFinished and finishTask advance the page counters until the
 * completion call returns through FinishTaskCallback. Shared mutable flags such as taskStarted,
 * timerRunning, isMove, moveDone, urlMonitor and remainingPages link these paths; readIntentExtras
 * and handleBack reset them, and onStop and onResume adjust the countdown for time spent away.
 */
package com.drabevia.sdk.mduisdk.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.BackPressListener;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.CpaMonitorData;
import com.drabevia.sdk.mduisdk.CpaMonitorManager;
import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.DialogEvents;
import com.drabevia.sdk.mduisdk.JsBridge.JsCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.ad.AdListener;
import com.drabevia.sdk.mduisdk.ad.BannerAdManager;
import com.drabevia.sdk.mduisdk.ad.InsertAdConfig;
import com.drabevia.sdk.mduisdk.interstitial.InterstitialManager;
import com.drabevia.sdk.mduisdk.customview.InsertAdDialog;
import com.drabevia.sdk.mduisdk.customview.RewardExitDialog;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.drabevia.sdk.mduisdk.helper.ProgressAnimator;
import com.drabevia.sdk.mduisdk.helper.SchemeHandler;
import com.drabevia.sdk.mduisdk.helper.TaskManager;
import com.drabevia.sdk.mduisdk.model.OutsideTaskInfo;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.url.PageUrls;
import com.drabevia.sdk.mduisdk.utils.AdLogger;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.utils.AppNameUtils;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;
import com.drabevia.sdk.mduisdk.util.MiniProgramOpener;
import com.drabevia.sdk.mduisdk.utils.NetUtils;
import com.drabevia.sdk.mduisdk.util.RewardToast;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述: 处理新闻任务以及外链任务，APP内浏览网页并计时
 *
 */
public class OutsideTaskFragment extends BaseWebFragment {
    /**
     * 根布局
     */
    private View rootView;

    private Activity activity;
    Context appContext;
    private Intent intent;
    /**
     * taskId comes from the intent's "taskId" extra and is used for the completion call.
     * currentTaskId starts as the same value and is replaced by the chosen list task's id; the
     * per-page event reports use currentTaskId.
     */
    private String taskId, currentTaskId;
    /**
     * Pages still to read in the current task. readIntentExtras replaces the initial 5 with the
     * "pageNum" extra (default 0), and each counted read lowers it by one.
     */
    private int remainingPages = 5;
    private TaskManager taskManager;
    /**
     * Read from the fragment arguments in onCreateView. Only news tasks fetch the task list, send
     * the per-page event reports and show the reward widgets.
     */
    boolean isNewsTask;
    private String currentTaskUrl;


    /**
     * Created in initTaskComponents, so code that runs before that call cannot post to it.
     * handleBack and onDestroy clear all of its pending runnables.
     */
    Handler mainHandler;

    private WebView webView;
    private ProgressBar webProgressBar;
    private TitleBar titleBar;
    public SchemeHandler urlHandler;
    private MdJavaScriptInterface jsInterface;
    private BannerAdManager bannerAd;
    private BackPressListener backPressListener;

    /**
     * 底部进度条、提示文字部分
     */
    TextView bottomTipText;
    private ProgressBar bottomProgress;
    private LinearLayout bottomLayout, topProgressLayout;
    private RelativeLayout coinLayout;
    private TextView earnText, earnLeftText;
    private ImageView coin1, coin2, coin3, coin4, coin5, coin6;
    private RelativeLayout rewardLayout;
    private TextView progressText, rewardAllText;
    private ToastRewardView toastReward;
    private ProgressAnimator progressAnimator;

    private TextView rewardNextText, earnGoOnText;

    private LinearLayout bottomNextLayout;
    private ProgressBar topProgressBar;
    private RelativeLayout timeRewardLayout;
    private TextView rewardTimeText;
    private TextView rewardUnit1Text, rewardUnit2Text;
    private FrameLayout bannerContainer, splashContainer;
    /**
     * Page count of the current task, also taken from "pageNum". totalPages - remainingPages is
     * the number of pages already read, used in reports, progress text and the domain and
     * insert-ad thresholds.
     */
    private int totalPages = 5;
    /**
     * True when the "needScroll" extra is 1. In that case a finished countdown counts as a page
     * only if the user swiped (isMove), and the countdown is started from the touch listener
     * rather than on page load.
     */
    private boolean needScroll = true;
    /**
     * Read duration in milliseconds, from the "time" extra in seconds. For example, time 15 gives
     * 15000, and the countdown then runs 15 ticks. Once the domain threshold is reached it is
     * replaced by domain_duration * 1000.
     */
    private int stayTime = 5000;
    private String price = "";
    /**
     * Incremented once per intercepted navigation and once per progress report of 100. The timing
     * logic in onProgressChanged only runs once it reaches 2. readIntentExtras sets it to 2 when
     * urlMonitor is 0, so in that mode the first finished load already counts.
     */
    private int pageLoadCount = 0; // 记录加载网页
    private boolean domainToastShown;
    /**
     * Set by handleBack and cleared on the next ACTION_DOWN. While it is set, a finished load is
     * treated as going back (no timing), and swipes are ignored.
     */
    private boolean backPressed;
    private int domainNumber;
    private String domainToast;
    private String domainBottomTip;
    private int domainDuration;
    /**
     * Domain monitoring from "is_check_domain". After domainNumber pages have been read, a
     * countdown starts only when the page domain differs from currentDomain, stayTime switches to
     * domain_duration, and domainBottomTip takes priority for the bottom text.
     */
    private boolean checkDomain;
    /**
     * Domain of the task URL that was last loaded on purpose. lastDomain is the domain of the page
     * that last finished loading, and checkDomainTimer compares the two.
     */
    private String currentDomain;
    private String lastDomain;
    /**
     * From the "outsidetaskType" extra. The values "1" and "2" let a finished load start timing
     * even when the user has not tapped inside the page.
     */
    private String outsideTaskType;
    private List<OutsideTaskBean> outsideTasks = new ArrayList<>();
    private LinearLayout networkErrorLayout;

    /**
     * Set true when the server's completion call returns and when no next task remains. Together
     * with taskStarted it decides whether back presses are intercepted and whether onResume
     * corrects the countdown.
     */
    public boolean taskFinished;
    private boolean antiNewsEnabled;
    /**
     * itemClicked is set by a tap (a touch that moves 50 px or less vertically). isMove is set by
     * a swipe (more than 50 px). moveDone is set when a countdown expires. onPageStepFinished,
     * finishTask and handleBack clear isMove and moveDone; readIntentExtras clears all three.
     */
    private boolean itemClicked;
    private boolean isMove;
    private boolean moveDone;
    /**
     * True from startTimer until onReadPageFinished or handleBack. While it is true, neither the
     * load path nor the swipe path starts a second countdown.
     */
    private boolean timerRunning;
    /**
     * From the "url_monito" extra. While it is non-zero, onReadPageFinished does not call
     * finishTask directly and swipes do not start a countdown. A swipe-started countdown that
     * expires sets it to 1, and the next timed page load resets it to 0.
     */
    int urlMonitor;
    private int dialogSwitch;
    private String dialogMsg;
    private int bottomTipSwitch;
    private String bottomTipMsg;
    String rewardNum;
    String rewardUnit;
    /**
     * Last progress value reported by the WebChromeClient. Swipes are ignored until it reaches
     * 100.
     */
    private int loadProgress;
    private String userAgent;
    private String detailPageUrl;
    /**
     * URL of the previous finished page, sent with reportPageInfo and the "time"/"loadurl" events.
     * onProgressChanged seeds it with the first finished URL.
     */
    private String lastLoadedUrl;
    /**
     * Start of the current measured interval. The reports send (now - lastStartTime) / 1000 as
     * seconds spent; it is reset whenever a load reaches 100.
     */
    private long lastStartTime;
    /**
     * Position of the last ACTION_DOWN. Non-zero values mean there was a touch since the last
     * "time" report, and onProgressChanged zeroes them after reporting.
     */
    int touchDownY = 0;
    int touchDownX = 0;

    /**
     * 冗余时间相关成员变量
     */
    private int retainSeconds;
    /**
     * Snapshot of retainSeconds and the time it was taken, refreshed on every tick, in onStop and
     * in readIntentExtras. onResume uses them to subtract time that passed while the fragment was
     * away.
     */
    private int savedRetainSeconds;
    private long lastPauseTime;
    /**
     * Countdown driven by message 1, one tick per second. Each tick re-posts itself until
     * retainSeconds reaches 0. For example, with stayTime 5000 the ticks show 4, 3, 2 and 1
     * seconds, and the tick that reaches 0 calls onReadPageFinished.
     */
    private Handler retainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The countdown only advances while no insert ad is showing and the page has not been
            // switched by the anti-news response. While an insert ad shows, the tick re-posts
            // without decrementing, so the countdown pauses. When isClosePage is set, nothing is
            // re-posted and the countdown stops.
            if (!taskManager.insertShowing && !jsInterface.isClosePage) {
                retainSeconds--;
                savedRetainSeconds = retainSeconds;
                lastPauseTime = System.currentTimeMillis();
                AdLogger.debug("CommonTaskFragment", "outsideHandler retainTime:" + retainSeconds);
                if (retainSeconds > 0 && !taskFinished) {
                    retainHandler.sendEmptyMessageDelayed(1, 1000);
                    String bottomMsg = "需浏览<font color='red'>" + retainSeconds +
                            "</font>秒，完成<font color='red'>1</font>次阅读";
                    showBottomTip(bottomMsg);
                } else {
                    // This branch is also reached when taskFinished became true during the
                    // countdown. It passes on the flag that startTimer stored, which tells whether
                    // the countdown was started by a swipe.
                    onReadPageFinished(pendingFinish);
                }
            } else if (taskManager.insertShowing) {
                lastPauseTime = System.currentTimeMillis();
                retainHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * The pageType and isNewsTask arguments are read back in onCreateView and getPageUrl;
     * onCreateView also takes the activity's intent as the source of task settings.
     */
    public static OutsideTaskFragment newInstance(int pageType, boolean isNewsTask) {
        OutsideTaskFragment fragment = new OutsideTaskFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putBoolean("isNewsTask", isNewsTask);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * initTitleBar must run first because it reads rootView and the intent. The initial page
     * starts loading before the bottom and reward views are looked up, but the progress callbacks
     * are only attached later by initWebClients.
     */
    private void initViews(View content) {
        initTitleBar();
        webView = content.findViewById(R.id.webview);
        networkErrorLayout = content.findViewById(R.id.ll_net_error);

        webProgressBar = content.findViewById(R.id.progressBar1);
        initWebView(webView, webProgressBar);


        // On a blocked network the base class's blocked page is shown instead of loading the
        // server page.
        if (NetUtils.isNetworkBlocked(appContext)) {
            showBlockedPage();
        } else {
            webView.loadUrl(getPageUrl());
        }

        bottomTipText = content.findViewById(R.id.tv_bottom_text);
        bottomProgress = content.findViewById(R.id.progressBar2);
        bottomLayout = content.findViewById(R.id.ll_bottom);

        topProgressBar = content.findViewById(R.id.progressBarTop);
        topProgressLayout = content.findViewById(R.id.ll_top_progress);
        coinLayout = content.findViewById(R.id.rl_coin);
        earnText = content.findViewById(R.id.tv_earn);
        earnLeftText = content.findViewById(R.id.tv_earn_left);
        coin1 = content.findViewById(R.id.iv_coin1);
        coin2 = content.findViewById(R.id.iv_coin2);
        coin3 = content.findViewById(R.id.iv_coin3);
        coin4 = content.findViewById(R.id.iv_coin4);
        coin5 = content.findViewById(R.id.iv_coin5);
        coin6 = content.findViewById(R.id.iv_coin6);
        rewardLayout = content.findViewById(R.id.rl_reward);
        progressText = content.findViewById(R.id.tv_progress);
        rewardAllText = content.findViewById(R.id.tv_reward_all);
        toastReward = content.findViewById(R.id.tv_toast_reward);

        rewardNextText = content.findViewById(R.id.tv_reward_next);
        bottomNextLayout = content.findViewById(R.id.ll_bottom_next);
        earnGoOnText = content.findViewById(R.id.tv_earn_goon);
        // The "continue" button moves to the next task in the list. It applies the task to the UI,
        // replays the top progress animation, and loads the task URL. currentTaskUrl and
        // currentDomain are set after updateTaskUi, because readIntentExtras inside it resets them
        // through getPageUrl.
        earnGoOnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutsideTaskBean outsideTask = taskManager.getNextTask(outsideTasks);
                bottomNextLayout.setVisibility(View.GONE);
                updateTaskUi(outsideTask);
                progressAnimator.prepareTopProgress(topProgressLayout);
                progressAnimator.showTopProgress(topProgressLayout, rewardLayout, 2000);
                currentTaskUrl = outsideTask.getUrl();
                currentDomain = AdReporter.getDomain(currentTaskUrl);
                webView.loadUrl(outsideTask.getUrl());
                // Clearing history right after starting the load keeps back navigation from
                // returning to the previous task's pages.
                webView.clearHistory();
            }
        });

        rewardTimeLayoutInit(content);

        rewardUnit1Text = content.findViewById(R.id.tv_reward_unit1);
        rewardUnit2Text = content.findViewById(R.id.tv_reward_unit2);

        bannerContainer = content.findViewById(R.id.banner_container3);
        splashContainer = content.findViewById(R.id.splash_container);
    }

    private void rewardTimeLayoutInit(View rootView) {
        timeRewardLayout = rootView.findViewById(R.id.rl_reward_time);
        rewardTimeText = rootView.findViewById(R.id.tv_reward_time);
        // A tap on the timed-reward badge is handled entirely by TaskManager, which reports back
        // through onRewardVideo and onRewardTimeUpdate.
        timeRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskManager.onRewardTimeClick();
            }
        });
    }

    /**
     * applyTask receives the activity's intent together with the chosen task. readIntentExtras
     * then re-reads the intent extras, so every page counter and setting is reset for that task
     * before the progress widgets are filled.
     */
    private void updateTaskUi(OutsideTaskBean outsideTask) {
        taskManager.applyTask(activity.getIntent(), outsideTask);
        readIntentExtras();
        // The reward limit string must parse as an integer, or Integer.valueOf throws. The top bar
        // shows earned as a percent of it: earned 3 with limit 10 gives 30.
        int limited = Integer.valueOf(AppNameUtils.getRewardLimit(taskManager.getTotalReward()));
        topProgressBar.setProgress((int) (100 * taskManager.getEarned() / limited));
        // Whole amounts are shown without decimals: 2.0 is shown as "2", and 2.5 stays "2.5".
        earnText.setText(taskManager.getEarned() % 1 < 0.001 ? (int) taskManager.getEarned() + "" : taskManager.getEarned() + "");
        earnLeftText.setText(taskManager.getEarnLeft() % 1 < 0.001 ? (int) taskManager.getEarnLeft() + "" : taskManager.getEarnLeft() + "");
        rewardAllText.setText(taskManager.getTotalReward());
        rewardUnit1Text.setText(AppNameUtils.getRewardUnit(taskManager.getTotalReward()));
        rewardUnit2Text.setText(AppNameUtils.getRewardUnit(taskManager.getTotalReward()));
        AdLogger.debug("CommonTaskFragment", "outsideTaskBean.getName():" + outsideTask.getName());
        titleBar.setTitleText(outsideTask.getName());
    }

    /**
     * Decides whether a read countdown may start. Without domain monitoring, or before
     * domainNumber pages are read, it always starts. For example, with domainNumber 3 and 2 pages
     * read it starts. From the threshold on, it starts only if the last finished page's domain
     * differs from currentDomain; otherwise domainToast is shown, at most once per finished load.
     */
    private void checkDomainTimer(boolean pendingFinish) {
        AdLogger.debug("CommonTaskFragment", "is_check_domain:" + checkDomain + "    domain_number:" + domainNumber + "    已阅读篇数：" + (totalPages - remainingPages));
        if (!checkDomain) {
            AdLogger.debug("CommonTaskFragment", "域名监控关闭，启动计时");
            startTimer(pendingFinish);
        } else if ((totalPages - remainingPages) < domainNumber) {
            AdLogger.debug("CommonTaskFragment", "篇数没达到域名监控条件，启动计时");
            startTimer(pendingFinish);
        } else {
            if (lastDomain.equals(currentDomain)) {
                AdLogger.debug("CommonTaskFragment", "域名监控并且域名没变化，不启动监控");
                if (!TextUtils.isEmpty(domainToast) && !domainToastShown) {
                    domainToastShown = true;
                    showToast(domainToast);
                }
            } else {
                AdLogger.debug("CommonTaskFragment", "域名监控并且域名变化了，启动计时");
                startTimer(pendingFinish);
            }
        }
    }

    /**
     * 外链任务任务列表加载完毕
     *
     * @param resp 任务列表数据
     */
    private void onTaskListLoaded(String resp) {
        // Handles the server's task list: it selects the first task with status 0 and loads it,
        // or, if there is none, shows the finished page and later a banner ad. Any exception,
        // including one from parsing, is caught and only logged.
        try {
            // parseTasks fills outsideTasks. The network error layout is shown only when the list
            // is empty and there is no finished-page URL either.
            taskManager.parseTasks(resp, outsideTasks);
            // 任务列表为空且没有完成页地址时显示网络异常
            if ((outsideTasks != null && outsideTasks.size() > 0) || !TextUtils.isEmpty(taskManager.getFinishedUrl())) {
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
                titleBar.setKKZFeedbackVisible(View.GONE);
            }
            // Only the first task with status 0 is started; the method returns right after loading
            // it, so the code below runs only when no such task exists.
            for (int i = 0; i < outsideTasks.size(); i++) {
                final OutsideTaskBean outsideTask = outsideTasks.get(i);
                if (outsideTask.getStatus() == 0) {
                    updateTaskUi(outsideTask);
                    progressAnimator.prepareTopProgress(topProgressLayout);
                    // The top progress is shown one second later, while the task page is already
                    // loading.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressAnimator.showTopProgress(topProgressLayout, rewardLayout, 2000);
                        }
                    }, 1000);
                    currentTaskUrl = outsideTask.getUrl();
                    currentDomain = AdReporter.getDomain(currentTaskUrl);
                    webView.loadUrl(outsideTask.getUrl());
                    currentTaskId = outsideTask.getTaskId() + "";
                    // A text zoom of -1 means none was configured, and the WebView's default is
                    // kept.
                    if(taskManager.getTextZoom()!=-1){
                        webView.getSettings().setTextZoom(taskManager.getTextZoom());
                    }
                    // Both events are sent at task entry with the task URL as both the task and
                    // the page URL, with zero duration and coordinates, and with the pages-read
                    // count.
                    AdReporter.reportEvent(appContext, "enter", currentTaskId, outsideTask.getUrl(), outsideTask.getUrl(), 0, 0, 0, totalPages - remainingPages);
                    AdReporter.reportEvent(appContext, "loadurl", currentTaskId, outsideTask.getUrl(), outsideTask.getUrl(), 0, 0, 0, totalPages - remainingPages);
                    return;
                }
            }

            //已完成所有任务：打点
            AdLogger.debug("CommonTaskFragment", "");
            titleBar.setKKZFeedbackVisible(View.GONE);
            titleBar.setTitleText("今日奖励已领完");

            // No task remains: the finished-day page is loaded, the "all claimed for today" row is
            // shown and the continue button is hidden.
            currentTaskUrl = taskManager.getFinishedUrl();
            webView.loadUrl(taskManager.getFinishedUrl());
            bottomNextLayout.setVisibility(View.VISIBLE);
            rewardNextText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotalReward());
            if (taskManager.getTextZoom() != -1) {
                webView.getSettings().setTextZoom(taskManager.getTextZoom());
            }
            earnGoOnText.setVisibility(View.GONE);
            AdReporter.reportEvent(appContext, "loaddadi", "", taskManager.getFinishedUrl(), taskManager.getFinishedUrl(), 0, 0, 0, totalPages - remainingPages);
            // The banner ad is loaded 1.5 s after the finished page starts, and only if
            // TaskManager enables banners. Its listener ignores every ad event.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //已完成所有任务后，加载banner广告
                    if (taskManager.isBannerEnabled()) {
                        bannerAd = new BannerAdManager(activity, bannerContainer, new AdListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdError(String msg) {

                            }

                            @Override
                            public void onAdClose() {

                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                        bannerAd.initWaterfall();
                        bannerAd.loadAndShowAd();
                    }
                }
            }, 1500);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "JSONException:" + e.getMessage());
        }
    }

    /**
     * The first tick arrives one second after posting, so setting retainSeconds after
     * sendEmptyMessageDelayed still takes effect before it is read. pendingFinish is true when a
     * swipe started the countdown, and is passed to onReadPageFinished when it expires.
     */
    private void startTimer(boolean pendingFinish) {
        this.pendingFinish = pendingFinish;
        timerRunning = true;
        retainHandler.sendEmptyMessageDelayed(1, 1000);
        retainSeconds = stayTime / 1000;
    }

    /**
     * dialogMsg 存在时，将其中的 newsPageNum、outsideTaskPrice 替换成真实数值；
     * dialogMsg 不存在时，使用传入的msg
     *
     * @param msg 默认提示文本
     * @return 格式化后提示文本
     */
    private String formatDialogMsg(String msg) {
        // The configured dialog_msg replaces the default text, with the tokens newsPageNum and
        // outsideTaskPrice replaced by remainingPages and price. For example, with 3 pages left
        // and price "1元", newsPageNum becomes "3". replaceAll reads its first argument as a regex,
        // and these plain-letter tokens match literally.
        return !TextUtils.isEmpty(dialogMsg) ? dialogMsg.replaceAll("newsPageNum",
                "" + remainingPages).replaceAll("outsideTaskPrice", "" + price).replace("", "\n") : msg;
    }

    /**
     * Set by readIntentExtras when a task's settings are applied. finishTask and the no-next-task
     * branch of showRewardDialog clear it, and while it is false finished loads and swipes are not
     * timed.
     */
    private boolean taskStarted = false;

    private boolean pendingFinish = false;

    /**
     * 阅读计时结束后的处理
     *
     * @param isTimeout 启动计时时传入的标记，由滑动事件启动时为true
     */
    private void onReadPageFinished(boolean isTimeout) {
        // Called when a countdown expires. Without needScroll every expiry counts one page. With
        // needScroll only an expiry after a swipe counts. For example, with total 5, remaining 1
        // and urlMonitor 0, remaining becomes 0 and finishTask runs. With urlMonitor non-zero,
        // onPageStepFinished runs instead and calls finishTask itself when nothing remains.
        pendingFinish = isTimeout;
        moveDone = true;
        timerRunning = false;
        AdLogger.debug("CommonTaskFragment", "" + needScroll + "  isMove: " + isMove + "" + moveDone + "   newsPageNum:" + remainingPages);
        if (!needScroll) {
            remainingPages--;
            if (remainingPages <= 0 && urlMonitor == 0) {
                finishTask();
            } else if (totalPages > 0) {
                onPageStepFinished();
            } else {
                AdLogger.error("CommonTaskFragment", "");
            }
        } else if (needScroll) {
            if (isMove) {
                remainingPages--;
                if (remainingPages <= 0 && urlMonitor == 0) {
                    finishTask();
                } else if (totalPages > 0) {
                    onPageStepFinished();
                }
            }
            // After a swipe-started countdown expires, urlMonitor becomes 1. That blocks further
            // swipe-started countdowns until the next timed page load resets it.
            if (isTimeout) {
                if (totalPages > 0) {
                    urlMonitor = 1;
                }
            }
        }
    }

    /**
     * 阅读计时达到，一步完成
     */
    private void onPageStepFinished() {
        // Updates the UI and reports after one counted page. For example, with total 5 and
        // remaining 3, the bar animates to 40 and the text reads "2/5". It calls finishTask when
        // nothing remains, and otherwise may reveal the timed-reward badge.
        AdLogger.debug("CommonTaskFragment", "finishBaiduJsOneStep:" + remainingPages);
        showBottomTip("还需阅读<font color='red'>" + remainingPages + "</font>篇新闻，获得<font color='red'>" + price + "</font>");
        progressAnimator.animateProgress(bottomProgress, (int) (100 * (totalPages - remainingPages) * 1.0f / totalPages));
        progressText.setText((totalPages - remainingPages) + "/" + totalPages);

        if (remainingPages <= 0) {
            finishTask();
        } else {
            InsertAdConfig config = taskManager.getInsertAdConfig();
            if (isNewsTask) {
                // The timed-reward badge appears only for news tasks, only while it is hidden and
                // enabled, and only when the pages-read count equals the insert config's
                // showPageNum.
                if (config != null && timeRewardLayout.getVisibility() == View.GONE && taskManager.isRewardTimeEnabled()) {
                    if ((totalPages - remainingPages) == (config.getShowPageNum())) {
                        taskManager.setAllFinished(false);
                        taskManager.startRewardTimer();
                        timeRewardLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        if (isNewsTask) {
            AdReporter.reportEvent(appContext, "newsok", currentTaskId, currentTaskUrl, webView.getUrl(), stayTime / 1000, 0, 0, totalPages - remainingPages);
        }
        // Clearing these makes the next page need a new swipe and a new countdown before it
        // counts.
        isMove = false;
        moveDone = false;

        // From the domain threshold on, later countdowns use the "domain_duration" extra in
        // seconds.
        if (checkDomain) {
            if ((totalPages - remainingPages) >= domainNumber) {
                stayTime = intent.getIntExtra("domain_duration", 0) * 1000;
            }
        }
    }

    /**
     * 展示底部提示文字，存在外部配置文字时优先使用配置文字
     *
     * @param msg 默认提示文字
     */
    final void showBottomTip(String msg) {
        // Sets the bottom text from HTML, so the red font tags in the messages render. Past the
        // domain threshold a non-empty domainBottomTip wins. Otherwise a non-empty configured
        // bottomTipMsg replaces the given message, and if both are empty the given message is
        // used.
        if (!TextUtils.isEmpty(bottomTipMsg)) {
            msg = bottomTipMsg;
        }
        if (checkDomain && (totalPages - remainingPages) >= domainNumber) {
            if (!TextUtils.isEmpty(domainBottomTip)) {
                msg = domainBottomTip;
            }
        } else {
            if (!TextUtils.isEmpty(bottomTipMsg)) {
                msg = bottomTipMsg;
            }
        }
        bottomTipText.setText(Html.fromHtml(msg));
    }

    /**
     * 任务达到倒计时，结束任务
     */
    private void finishTask() {
        // Shows full progress, reports "taskok" for news tasks and zeroes retainSeconds, so a
        // countdown still pending ends on its next tick. It then asks the server to complete
        // taskId, and FinishTaskCallback handles the reply on the main handler.
        progressAnimator.animateProgress(bottomProgress, 100);
        progressText.setText(totalPages + "/" + totalPages);
        if (isNewsTask) {
            AdReporter.reportEvent(appContext, "taskok", currentTaskId, currentTaskUrl, webView.getUrl(), stayTime / 1000, 0, 0, totalPages);
        }
        retainSeconds = 0;

        // The message shown for non-news tasks on success reads, in effect, "reading done, go back
        // to claim more rewards".
        AdReporter.finishTask(appContext, taskId, isNewsTask, new FinishTaskCallback(OutsideTaskFragment.this, "已完成阅读，返回领取更多奖励"));
        AdLogger.debug("CommonTaskFragment", "" + price + "");
        isMove = false;
        moveDone = false;
        taskStarted = false;
    }

    /**
     * Creates TaskManager with listeners that forward ad ids and reward-video requests to the JS
     * interface, creating that interface first if needed. Only news tasks fetch the task list;
     * tasks marked "isOutsideTask" apply the intent extras directly. This runs after initViews, so
     * the views its listeners touch already exist.
     */
    private void initTaskComponents() {
        urlHandler = new SchemeHandler(activity);
        taskManager = new TaskManager(activity, splashContainer, new TaskManager.TaskListener() {
            @Override
            public void onInsertIds(String msg, String evtType) {
                initJsInterface();
                jsInterface.insertIds(msg, evtType);
            }

            @Override
            public void onRewardVideo() {
                jsInterface.loadAndShowRewardVideo("");
                timeRewardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onRewardTimeUpdate(int rewardTime) {
                // A remaining reward time of zero or less hides the badge; a positive value shows
                // it formatted by AppNameUtils.formatTime.
                if (rewardTime > 0) {
                    rewardTimeText.setText(AppNameUtils.formatTime(rewardTime));
                } else {
                    timeRewardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoIds(String msg, String ecpm) {
                initJsInterface();
                jsInterface.videoIds(msg, ecpm);
            }

            @Override
            public void onClose() {

            }
        });
        mainHandler = new Handler();
        // A news task without a network shows the error layout at once, but still attempts the
        // list fetch below.
        if (isNewsTask) {
            if (!NetUtils.isNetworkAvailable(appContext)) {
                networkErrorLayout.setVisibility(View.VISIBLE);
                titleBar.setKKZFeedbackVisible(View.GONE);
            }
        }

        if (isNewsTask) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick discards rapid repeated taps, so the top progress animation is
                    // not restarted over itself.
                    if (AppNameUtils.isFastClick())
                        return;
                    progressAnimator.showTopProgress(topProgressLayout, rewardLayout, 2000);
                }
            });
            AdReporter.fetchTaskList(appContext, new CommonCallBack() {
                @Override
                public void onSuccess(String resp) {
                    onTaskListLoaded(resp);
                }

                @Override
                public void onFailure(String msg) {
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    titleBar.setKKZFeedbackVisible(View.GONE);
                }
            });
        }
        // A directly opened outside task needs no list, so its settings are read from the intent
        // right away, which also starts timing.
        if (intent.getBooleanExtra("isOutsideTask", false)) {
            readIntentExtras();
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setKKZFeedbackVisible(View.GONE);
        }
        progressAnimator = new ProgressAnimator(appContext);
        progressAnimator.bindViews(rewardLayout, topProgressLayout);
        // The default user agent is captured once and sent with every reportPageInfo call.
        userAgent = webView.getSettings().getUserAgentString();
    }

    /**
     * Creates the bridge only once, so onCreateView and the TaskManager callbacks share one
     * instance. Its event callbacks do nothing here.
     */
    private void initJsInterface() {
        if (jsInterface == null) {
            jsInterface = new MdJavaScriptInterface(activity, webView, titleBar, new MdJavaScriptInterface.JsEvent() {
                @Override
                public void onOutsideTaskClose() {

                }

                @Override
                public void onOpenOutsideTask(OutsideTaskInfo info) {

                }

                @Override
                public void onReInit() {

                }
            });
        }
    }

    /**
     * Errors from the WebView are reported together with the page that started the flow.
     * Navigation is intercepted to handle app-internal URL commands, and the chrome client drives
     * page timing.
     */
    private void initWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AdLogger.error("CommonTaskFragment", "onReceivedError errorCode:" + errorCode + "" + description + "" + failingUrl);
                try {
                    // getPageUrl is called only to name the origin. It also resets currentTaskUrl
                    // and currentDomain to the server page, so any error changes the domain that
                    // later comparisons use. If the URL is empty, the WebView's original URL is
                    // used.
                    String originUrl = getPageUrl();
                    originUrl = TextUtils.isEmpty(originUrl) ? view.getOriginalUrl() : originUrl;
                    AdReporter.reportWebError(appContext, originUrl, "CommonTaskFragment", failingUrl, errorCode + "", description);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
                try {
                    AdLogger.error("CommonTaskFragment", "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
                    String originUrl = getPageUrl();
                    originUrl = TextUtils.isEmpty(originUrl) ? view.getOriginalUrl() : originUrl;
                    AdReporter.reportWebError(appContext, originUrl, "CommonTaskFragment", view.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                try {
                    AdLogger.error("CommonTaskFragment", "onReceivedHttpError sslError: " + error.getPrimaryError());
                    String originUrl = getPageUrl();
                    originUrl = TextUtils.isEmpty(originUrl) ? view.getOriginalUrl() : originUrl;
                    AdReporter.reportWebError(appContext, originUrl, "CommonTaskFragment", view.getUrl(), error.getPrimaryError() + "", error.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The request-based overload delegates to the string overload, so both paths share one
            // piece of logic and one increment of pageLoadCount.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdLogger.error("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
                Uri uri = Uri.parse(url);
                // Every intercepted navigation adds one here, and its completion adds another in
                // onProgressChanged. Together these reach the threshold of 2 there.
                pageLoadCount++;
                try {
                    // URLs with the matching scheme are internal commands, chosen by host or
                    // substring. Each is consumed by returning true. A null scheme throws here,
                    // and the catch block falls back to openSchemeUrl.
                    if (uri.getScheme().equals("")) {
                        if ("newDetailPageClose".equals(uri.getHost())) {
                            // The list page URL arrives URL-encoded in the listPageUrl query
                            // parameter. It is decoded, loaded, and history is cleared so back
                            // does not return to the detail page.
                            detailPageUrl = URLDecoder.decode(uri.getQueryParameter("listPageUrl"));
                            webView.loadUrl(detailPageUrl);
                            webView.clearHistory();
                        } else if (url.contains("jumpNewPage")) {
                            urlHandler.jumpNewPage(url, uri);
                        } else if (url.contains("onBackHome")) {
                            handleBack();
                        } else if (url.contains("openMiniProgram")) {
                            MiniProgramOpener.open(url, appContext);
                        } else if ("capItemClick".equals(uri.getHost())) {
                            // On Android 5.0 and later, if usage-stats access is needed but not
                            // granted, the click only requests it. The item is handled on a later
                            // click.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppNameUtils.needUsagePermission(activity) && !AppNameUtils.hasUsagePermission(activity)) {
                                AppNameUtils.requestUsagePermission(activity);
                            } else {
                                urlHandler.handleCapItemClick(uri, url, webView);
                            }
                        }
                        return true;
                    } else if (url.contains("mqqapi://microapp/open?")) {
                        urlHandler.openMiniApp(url);
                    } else if (url.contains("")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    // Any non-http scheme goes to the scheme handler and is consumed.
                    if (!url.startsWith("http")) {//其他协议
                        urlHandler.handleOtherScheme(url, webView);
                        return true;
                    }
                    // For http and https URLs openSchemeUrl returns false, so the WebView loads
                    // the page itself.
                    return openSchemeUrl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CommonTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                    return openSchemeUrl(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                AdLogger.debug("CommonTaskFragment", "newProgress:" + i);

                if (webProgressBar != null) {
                    // Each finished load counts toward pageLoadCount and allows the domain toast
                    // again. The first finished URL becomes lastLoadedUrl.
                    if (i >= 100) {
                        pageLoadCount++;
                        domainToastShown = false;
                        webProgressBar.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(lastLoadedUrl)) {
                            lastLoadedUrl = OutsideTaskFragment.this.webView.getUrl();
                        }
                    } else {
                        webProgressBar.setVisibility(View.VISIBLE);
                        webProgressBar.setProgress(i);
                    }
                }
                loadProgress = i;
                // For example, with urlMonitor non-zero the initial load only reaches a count of 1
                // and is skipped. The next link navigation adds one when intercepted and one when
                // finished, so it is processed.
                if (pageLoadCount >= 2 && i >= 100) {
                    // lastDomain is the domain of the page that just finished; checkDomainTimer
                    // compares it with currentDomain.
                    lastDomain = AdReporter.getDomain(OutsideTaskFragment.this.webView.getUrl());
                    AdLogger.debug("CommonTaskFragment", "mCurrentDomain:" + lastDomain);
                    // A load caused by back navigation is not timed. A "back" event with the
                    // seconds spent is sent, and the clock and lastLoadedUrl move to the page that
                    // is now shown.
                    if (backPressed) {
                        loadProgress = 0;
                        AdLogger.debug("CommonTaskFragment", "返回上一级页面，不计时");
                        if (isNewsTask) {
                            AdReporter.reportEvent(appContext, "back", currentTaskId, currentTaskUrl, webView.getUrl(), (System.currentTimeMillis() - lastStartTime) / 1000, 0, 0, totalPages - remainingPages);
                        }
                        lastStartTime = System.currentTimeMillis();
                        lastLoadedUrl = webView.getUrl();
                    } else {
                        // antiNewsEnabled is set true by readIntentExtras. On success the server
                        // returns a URL that is loaded instead, and isClosePage is set. That stops
                        // the countdown and makes handleBack consume back presses.
                        if (antiNewsEnabled || isNewsTask) {
                            AdReporter.postAntiNews(appContext, webView.getUrl(), view.getTitle(), new CommonCallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    AdLogger.debug("CommonTaskFragment", "postAntiNews onSuccess:" + data);
                                    webView.loadUrl(data);
                                    jsInterface.isClosePage = true;
                                }

                                @Override
                                public void onFailure(String msg) {
                                    AdLogger.debug("CommonTaskFragment", "postAntiNews onFailure:" + msg);
                                }
                            });

                            AdReporter.reportPageInfo(appContext, currentTaskId, currentTaskUrl, webView.getUrl(), view.getTitle(), lastLoadedUrl, userAgent);
                        }
                        lastLoadedUrl = webView.getUrl();

                        // Non-zero touch coordinates mean the user touched the page before this
                        // load. The seconds spent and the new URL are reported, and the
                        // coordinates are cleared so the same touch is not reported twice.
                        if (isNewsTask && touchDownX != 0 && touchDownY != 0) {
                            AdReporter.reportEvent(appContext, "time", currentTaskId, currentTaskUrl, lastLoadedUrl, (System.currentTimeMillis() - lastStartTime) / 1000, touchDownX, touchDownY, totalPages - remainingPages);
                            AdReporter.reportEvent(appContext, "loadurl", currentTaskId, currentTaskUrl, lastLoadedUrl, 0, touchDownX, touchDownY, totalPages - remainingPages);
                            touchDownX = 0;
                            touchDownY = 0;
                        }
                        if (isNewsTask) {
                            lastStartTime = System.currentTimeMillis();
                        }
                        if (taskStarted) {
                            AdLogger.debug("CommonTaskFragment", "isClick:" + itemClicked + "   outsidetaskType:" + outsideTaskType);
                            // On list-style tasks, a load that was not preceded by a tap inside
                            // the page is not timed; only the clock is restarted. The values "1"
                            // and "2" of outsidetaskType skip this check.
                            if (!itemClicked && !("1".equals(outsideTaskType) || "2".equals(outsideTaskType))) {
                                AdLogger.debug("CommonTaskFragment", "新闻赚模块未进入详情页，不计时");
                                lastStartTime = System.currentTimeMillis();
                            } else {
                                // Only when no countdown is running: the "browse N seconds" hint
                                // is shown, and for news tasks an insert ad may be shown.
                                if (!timerRunning) {
                                    String bottomMsg = "需浏览<font color='red'>" + stayTime / 1000 +
                                            "</font>秒，完成<font color='red'>1</font>次阅读";
                                    showBottomTip(bottomMsg);

                                    //检测插屏广告弹出条件
                                    if (isNewsTask && taskManager.getInsertAdConfig() != null) {
                                        InsertAdConfig config = taskManager.getInsertAdConfig();
                                        // insertShowNum is the number of insert ads still allowed.
                                        // For example, 2 means the next two qualifying page loads
                                        // each show one, and the value is decremented in the
                                        // shared config.
                                        int insertShowNum = config.getInsertShowNum();
                                        AdLogger.debug("CommonTaskFragment", "insertShowNum:" + insertShowNum);
                                        if (insertShowNum > 0) {
                                            insertShowNum--;
                                            config.setInsertShowNum(insertShowNum);
                                            if (taskManager.isInsertDialogMode()) {
                                                // In dialog mode, confirming sets insertShowing,
                                                // which pauses the countdown in retainHandler, and
                                                // cancelling clears it. Otherwise the interstitial's
                                                // show and close callbacks set and clear the same
                                                // flag.
                                                new InsertAdDialog(activity, new DialogEvents.DialogCallback() {
                                                    @Override
                                                    public void onCancel() {
                                                        taskManager.insertShowing = false;
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        taskManager.insertShowing = true;
                                                    }
                                                }).show();
                                            } else {
                                                jsInterface.getToutiaoAdModel().showInterstitial(new InterstitialManager.InterstitialListener() {
                                                    @Override
                                                    public void onAdShow() {
                                                        AdLogger.debug("CommonTaskFragment", "insertShow");
                                                        taskManager.insertShowing = true;
                                                    }

                                                    @Override
                                                    public void onAdClose() {
                                                        AdLogger.debug("CommonTaskFragment", "insertClose");
                                                        taskManager.insertShowing = false;
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                                AdLogger.debug("CommonTaskFragment", "" + needScroll + "  isMove: " + isMove + "" + moveDone + "   newsPageNum:" + remainingPages);
                                // Every timed finished load resets urlMonitor, so a swipe can
                                // start the next countdown.
                                urlMonitor = 0;
                                // A task whose last page's countdown already expired (moveDone)
                                // with no pages left completes here. With needScroll a swipe on
                                // that page is also required.
                                if (needScroll) {
                                    if (isMove) {
                                        if (moveDone) {
                                            if (remainingPages <= 0) {
                                                finishTask();
                                                isMove = false;
                                                moveDone = false;
                                                taskStarted = false;
                                            }
                                        }
                                    }
                                } else {
                                    if (moveDone) {
                                        if (remainingPages <= 0) {
                                            finishTask();
                                        }
                                    }
                                }
                                // When needScroll is off, a finished load starts the countdown
                                // without a swipe flag. With needScroll on, the touch listener
                                // starts it instead.
                                if (!timerRunning) {
                                    if (!needScroll) {
                                        checkDomainTimer(false);
                                    }
                                }
                            }
                        }
                    }
                }
                // Any finished load restarts the measured interval, whether or not it was timed.
                if (i >= 100) {
                    lastStartTime = System.currentTimeMillis();
                }
            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The callback is stored for the chooser result, and the chooser is opened;
                // returning true tells the WebView the request is handled.
                fileChooserCallback = filePathCallback;
                showFileChooser();
                return true;
            }

            // For Android < 5.0
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older WebViews call this single-file variant; its callback is stored the same
                // way before the chooser opens.
                uploadMessage = valueCallback;
                showLegacyFileChooser();
            }
        });
    }

    /**
     * Resets the per-task state and reads the task settings from the activity's intent. It runs
     * once for a direct outside task, and again each time updateTaskUi applies a list task.
     * Missing int extras become 0, so pageNum, time and the switches default to off.
     */
    private void readIntentExtras() {
        taskStarted = true;
        taskFinished = false;
        antiNewsEnabled = true;
        itemClicked = false;
        titleBar.setKKZFeedbackVisible(View.GONE);
        bottomProgress.setProgress(0);
        currentTaskUrl = getPageUrl();
        if (isNewsTask) {
            titleBar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLogger.debug("CommonTaskFragment", "isBaiduJsTaskFinish：" + taskFinished + "   dialog_switch:" + dialogSwitch);
                    // The close button exits at once when the task is done or the exit dialog is
                    // switched off. Otherwise it shows the exit dialog with no callback.
                    if (taskFinished || dialogSwitch == 0) {
                        activity.finish();
                    } else {
                        String msg = remainingPages + "篇可获得奖励\n"
                                + price + "，是否继续领取";
                        RewardExitDialog rewardExitDialog = new RewardExitDialog(activity, "" + remainingPages, price, formatDialogMsg(msg), null);
                        rewardExitDialog.show();
                    }
                }
            });
            // The open and start reports use the intent's original "taskId", not the list task id.
            AdReporter.reportTaskOpen(appContext, intent.getStringExtra("taskId"), null);
            AdReporter.reportTaskStart(appContext, intent.getStringExtra("taskId"), null);
        }
        isMove = false;
        moveDone = false;
        taskId = intent.getStringExtra("taskId");
        currentTaskId = taskId;
        remainingPages = intent.getIntExtra("pageNum", 0);
        totalPages = intent.getIntExtra("pageNum", 0);
        needScroll = intent.getIntExtra("needScroll", 0) == 1;
        stayTime = intent.getIntExtra("time", 0) * 1000;
        // Appending "" turns a missing "price2" extra into the text "null". rewardUnit is whatever
        // remains of price after removing the substring returned as rewardNum.
        price = intent.getStringExtra("price2") + "";
        rewardNum = AppNameUtils.getRewardNum(price);
        rewardUnit = price.replace(rewardNum, "");
        urlMonitor = intent.getIntExtra("url_monito", 0);

        //弹窗设置
        dialogSwitch = intent.getIntExtra("dialog_switch", 0);
        dialogMsg = intent.getStringExtra("dialog_msg");

        //底部文字设置
        bottomTipSwitch = intent.getIntExtra("bottom_tip_switch", 0);
        bottomTipMsg = intent.getStringExtra("bottom_tip_msg");

        // With URL monitoring off, the first finished load is processed at once (see
        // onProgressChanged).
        if (urlMonitor == 0) {
            pageLoadCount = 2;
        }

        domainNumber = intent.getIntExtra("domain_number", 0);
        domainToast = intent.getStringExtra("domain_toast");
        domainBottomTip = intent.getStringExtra("domain_bottom_tip");
        domainDuration = intent.getIntExtra("domain_duration", 0);
        checkDomain = intent.getBooleanExtra("is_check_domain", false);
        timerRunning = false;

        Log.e("CommonTaskFragment", "stayTime0:" + stayTime + "      domain_duration:" + domainDuration);
        // The domain switch is checked here with the pages-read count of the new task, which is 0.
        // So it applies at the start only when domainNumber is 0 or less.
        if (checkDomain) {
            if ((totalPages - remainingPages) >= domainNumber) {
                stayTime = domainDuration * 1000;
            }
        }
        Log.e("CommonTaskFragment", "stayTime:" + stayTime);

        outsideTaskType = intent.getStringExtra("outsidetaskType");

        // The initial bottom hint is shown after one second. The bottom bar becomes visible only
        // when bottom_tip_switch is 1. A single-page task states seconds to read; other tasks
        // state the page count.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomTipSwitch == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                String msg = "";
                if (totalPages == 1) {
                    msg = "阅读<font color='red'>" + intent.getIntExtra("time", 0) + "</font>秒，可获得<font color='red'>" + price + "</font>";
                } else {
                    msg = "阅读<font color='red'>" + totalPages + "</font>篇，获得<font color='red'>" + price + "</font>";
                }
                showBottomTip(msg);
            }
        }, 1000);

        // The tips button is wired only when a configured bottom tip exists, and shows that text
        // through TaskManager.
        if (!TextUtils.isEmpty(bottomTipMsg)) {
            titleBar.setTipsListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskManager.showTips(titleBar.getTipsView(), bottomTipMsg);
                }
            });
        }
        // The touch listener is installed for each applied task; each call replaces the previous
        // listener.
        setTouchListener();
        progressText.setText("0/" + totalPages);
        // Snapshotting here keeps onResume from correcting a countdown that belonged to the
        // previous task.
        savedRetainSeconds = retainSeconds;
        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * Wires the title bar. Back goes through handleBack, and the feedback button asks the page's
     * JavaScript to open its feedback dialog, ignoring repeated clicks. Service pages hide
     * feedback, and news tasks force the bar to be visible.
     */
    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.setBackPressListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleBar.setTitleText(intent.getStringExtra(Constants.KEY_TITLE));
        if (intent.getBooleanExtra("isServicePage", false)) {
            titleBar.setKKZFeedbackVisible(View.GONE);
        }
        if (isNewsTask) {
            titleBar.setVisibility(View.VISIBLE);
        }
        titleBar.setKKZFeedbackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppNameUtils.isRepeatClick())
                    return;
                evaluateJs(webView, "showFeedbackDialog()");
            }
        });
        titleBar.setDebugAction(new TitleBar.DebugAction() {
            @Override
            public void onAction() {
                webView.loadUrl("");
            }
        });
    }

    /**
     * 任务完成后刷新任务列表并展示奖励动画
     */
    final void showRewardDialog() {
        // Runs after a successful news-task completion. It re-fetches the list to refresh the
        // totals, plays the coin animation, and hides the coins after TaskManager's configured
        // seconds. After 1.5 s it animates the totals and offers the next task or the end-of-day
        // state. A failed fetch shows nothing.
        AdReporter.fetchTaskList(appContext, new CommonCallBack() {
            @Override
            public void onSuccess(String resp) {
                taskManager.parseTasks(resp, outsideTasks);
                toastReward.setRewardNum(rewardNum);
                toastReward.setRewardUnit(rewardUnit);
                coinLayout.setVisibility(View.VISIBLE);
                toastReward.show();
                progressAnimator.animateCoins(coin1, coin2, coin3, coin4, coin5, coin6, topProgressBar);
                progressAnimator.showTopProgress(topProgressLayout, rewardLayout, 3500);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.setVisibility(View.GONE);
                    }
                }, taskManager.getCoinShowSeconds() * 1000);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same percent rule as updateTaskUi: earned divided by the integer
                        // reward limit, times 100.
                        int limited = Integer.valueOf(AppNameUtils.getRewardLimit(taskManager.getTotalReward()));
                        progressAnimator.animateProgress(topProgressBar, (int) (100 * taskManager.getEarned() / limited));
                        progressAnimator.animateNumber(earnText, taskManager.getEarned());
                        progressAnimator.animateNumber(earnLeftText, taskManager.getEarnLeft());
                        OutsideTaskBean nextTask = taskManager.getNextTask(outsideTasks);
                        InsertAdConfig insertAdConfig = taskManager.getInsertAdConfig();
                        if (nextTask != null) {
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("继续下个任务，可获得" + nextTask.getPrice());
                            if (insertAdConfig != null && timeRewardLayout.getVisibility() == View.GONE && taskManager.isRewardTimeEnabled()) {
                                if ((totalPages - remainingPages == insertAdConfig.getShowPageNum())) {
                                    // An insert delay of 0 shows the badge at once; any other
                                    // value waits a fixed 4000 ms.
                                    int delay = insertAdConfig.getInsertDelay() == 0 ? 0 : 4000;
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            taskManager.setAllFinished(false);
                                            taskManager.startRewardTimer();
                                            timeRewardLayout.setVisibility(View.VISIBLE);
                                        }
                                    }, delay);
                                }
                            }

                        } else {
                            // With no next task, the day is done. Timing stops, taskFinished is
                            // set so back and close exit freely, and the badge timer, if enabled,
                            // starts in all-finished mode.
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotalReward());
                            earnGoOnText.setVisibility(View.GONE);
                            taskStarted = false;
                            taskFinished = true;
                            if (insertAdConfig != null && timeRewardLayout.getVisibility() == View.GONE && taskManager.isRewardTimeEnabled()) {
                                taskManager.setAllFinished(true);
                                taskManager.startRewardTimer();
                                timeRewardLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 1500);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Classifies touches on the WebView. A vertical release distance over 50 px is a swipe;
     * anything shorter is a tap. Returning false in every case lets the WebView still scroll and
     * click normally.
     */
    private void setTouchListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        touchDownX = (int) event.getX();
                        AdLogger.debug("CommonTaskFragment", "ACTION_DOWN");
                        // A new touch ends the back-navigation state, so the next finished load is
                        // timed again.
                        backPressed = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        float absY = Math.abs(event.getY() - touchDownY);
                        if (absY > 50) {
                            if (isNewsTask) {
                                AdReporter.reportEvent(appContext, "slide", currentTaskId, currentTaskUrl, webView.getUrl(), (System.currentTimeMillis() - lastStartTime) / 1000, touchDownX, touchDownY, totalPages - remainingPages);
                            }
                            // Swipes on a page that is still loading, or before a task has
                            // started, are ignored. These early returns also skip setting isMove.
                            if (loadProgress < 100 || !taskStarted) {
                                Log.i("CommonTaskFragment", "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                                return false;
                            }
                            if (backPressed) {
                                AdLogger.debug("CommonTaskFragment", "返回事件未消耗完，滑动事件不处理");
                                return false;
                            }
                            AdLogger.debug("CommonTaskFragment", "" + needScroll + "  isMove: " + isMove + "" + moveDone + "   newsPageNum:" + remainingPages);
                            // A swipe starts a countdown only after the user has tapped into the
                            // page, in scroll mode, with URL monitoring clear and no countdown
                            // running. The true flag marks the countdown as swipe-started.
                            if (itemClicked) {
                                if (needScroll && urlMonitor == 0) {
                                    if (!timerRunning) {
                                        //判断域名是否变化，决定是否计时
                                        checkDomainTimer(true);
                                    }
                                }
                            }
                            // isMove records the swipe even when no countdown starts. An expiring
                            // countdown, or the next finished load, can then count the page.
                            isMove = true;
                        } else {
                            // A tap counts as entering a detail page, which lets later loads and
                            // swipes be timed.
                            itemClicked = true;
                            if (isNewsTask) {
                                AdReporter.reportEvent(appContext, "click", currentTaskId, currentTaskUrl, webView.getUrl(), (System.currentTimeMillis() - lastStartTime) / 1000, touchDownX, touchDownY, totalPages - remainingPages);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Non-http URLs are handed to AppNameUtils.openUrl and consumed. Http and https URLs return
     * false so the WebView loads them.
     */
    public boolean openSchemeUrl(WebView webView, String url) {
        if (!url.startsWith("http")) {
            AppNameUtils.openUrl(webView.getView().getContext(), url);
            return true;
        }
        return false;
    }

    //浏览器加载服务端url
    public String getPageUrl() {
        // Builds the server page URL for the pageType argument and appends the isFragment
        // parameter. Types 11, 12 and 14 replace it with other page URLs. Type 12 omits the
        // parameter when the configured app id matches the compared value. As a side effect, it
        // resets currentTaskUrl and currentDomain.
        int pageType = getArguments().getInt("pageType");
        String url = PageUrls.buildUrl(activity, pageType);

        url += "&isFragment=1";
        AdLogger.error("CommonTaskFragment", " url:" + url);
        if (pageType == 11) {
            url = PageUrls.getDouyinUrl(appContext);
            url += "&isFragment=1";
        } else if (pageType == 12) {
            url = PageUrls.buildUrl(activity, 1);
            String configJSON = ConfigReader.getInstance(getContext()).getString(Constants.KEY_APP_ID);
            if (!"419".equals(configJSON)) {
                url += "&isFragment=1";
            }
        } else if (pageType == 14) {
            url = PageUrls.getReadUrl(activity);
            url += "&isFragment=1";
        }
        currentTaskUrl = url;
        currentDomain = AdReporter.getDomain(currentTaskUrl);
        return url;
    }

    /**
     * Handles back in order. An ad that is showing, or a page replaced by the anti-news response,
     * consumes the press. During an unfinished task the countdown and pending posts are cleared,
     * and the WebView goes back if it can, or else the exit dialog appears when enabled. Otherwise
     * the page's onBackPressed() decides. onCancel tells the host the press was consumed; onFinish
     * lets it close.
     */
    public void handleBack() {
        this.backPressed = true;
        if (taskManager != null && taskManager.isAdShowing()) {
            if (backPressListener != null) {
                backPressListener.onCancel();
            }
            return;
        }

        if (jsInterface != null && jsInterface.isClosePage) {
            if (backPressListener != null) {
                backPressListener.onCancel();
            }
            return;
        }

        if (taskStarted && !taskFinished) {
            // Clearing both handlers stops the countdown and drops every delayed UI post,
            // including pending reward animations and the initial bottom hint.
            mainHandler.removeCallbacksAndMessages(null);
            retainHandler.removeCallbacksAndMessages(null);

            showBottomTip("阅读<font color='red'>" + totalPages + "</font>篇，获得<font color='red'>" + price + "</font>");
            isMove = false;
            moveDone = false;
            timerRunning = false;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (backPressListener != null) {
                    backPressListener.onCancel();
                }
                return;
            }
            AdLogger.debug("CommonTaskFragment", "外链退出是否需要拦截：" + (dialogSwitch == 1));
            // The exit dialog's cancel path lets the host finish. Its confirm path keeps the user
            // here without further action.
            if (dialogSwitch == 1) {
                String msg = remainingPages + "篇可获得奖励\n"
                        + price + "，是否继续领取";
                RewardExitDialog rewardExitDialog = new RewardExitDialog(activity, "" + remainingPages, price, formatDialogMsg(msg), new DialogEvents.DialogCallback() {

                    @Override
                    public void onCancel() {
                        if (backPressListener != null) {
                            backPressListener.onFinish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
                rewardExitDialog.show();
                if (backPressListener != null) {
                    backPressListener.onCancel();
                }
                return;
            }
        }
        evaluateJs(webView, "onBackPressed()", new JsCallback() {
            @Override
            public void onResult(String result) {
                // A JavaScript result of "1" means the page handled back itself. Otherwise WebView
                // history is used, and when none is left the host is told to finish.
                if ("1".equals(result)) {
                    if (backPressListener != null) {
                        backPressListener.onCancel();
                    }
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        if (backPressListener != null) {
                            backPressListener.onCancel();
                        }
                    } else {
                        if (backPressListener != null) {
                            backPressListener.onFinish();
                        }
                    }
                }
            }
        });
    }


    /**
     * Order matters. initViews needs the intent and activity; initTaskComponents needs the views;
     * initWebClients needs the WebView; the bridge is registered under the name "midong" last. Any
     * exception is only logged, and the partly built view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);

        isNewsTask = getArguments().getBoolean("isNewsTask");
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        intent = activity.getIntent();
        try {
            initViews(rootView);
            initTaskComponents();
            initWebClients();
            initJsInterface();
            webView.addJavascriptInterface(jsInterface, "midong");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CommonTaskFragment", "onCreate Exception : " + e.getMessage());
        }
        return rootView;
    }

    /**
     * Releases the ad model and TaskManager and stops the countdown. The WebView is detached from
     * its parent before it is stopped and destroyed, and the field is then set to null.
     * Main-handler posts are cleared inside the same try block, after the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsInterface.getToutiaoAdModel() != null) {
            jsInterface.getToutiaoAdModel().destroy();
        }
        taskManager.destroy();
        retainHandler.removeCallbacksAndMessages(null);
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a task is running, subtracts the time spent away from the countdown. It then lets the
     * page refresh and sends it the CPA monitor data both now and again two seconds later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (taskStarted && !taskFinished) {
            //按离开期间经过的时间修正剩余计时
            long deltaRetainSeconds = (System.currentTimeMillis() - lastPauseTime) / 1000;
            // A correction happens only when the snapshot differs from the current count, and more
            // whole seconds have passed than that difference. For example, snapshot 10, current 8
            // and 5 seconds away give 5 > 2, so retainSeconds becomes 10 - 5 - 1 = 4.
            if (savedRetainSeconds != retainSeconds && deltaRetainSeconds > (savedRetainSeconds - retainSeconds)) {
                retainSeconds = (int) (savedRetainSeconds - (System.currentTimeMillis() - lastPauseTime) / 1000) - 1;
                AdLogger.debug("CommonTaskFragment", "外链计时时间修正:" + retainSeconds);
                if (retainSeconds > 0 && !taskFinished) {
                    String bottomMsg = "需浏览<font color='red'>" + retainSeconds + "</font>秒，完成<font color='red'>1</font>次阅读";
                    showBottomTip(bottomMsg);
                }
            }
        }

        try {
            evaluateJs(webView, "refreshPage()");
            final CpaMonitorData monitorData = CpaMonitorManager.getMonitorData();
            if (monitorData != null) {
                if (!TextUtils.isEmpty(monitorData.getPackageName())) {
                    evaluateJs(webView, "receiveCpaMonitorMsg('" + monitorData.toJson() + "')");
                }
            }
            // If the stored monitor data is finished after two seconds, its progress is copied
            // into the earlier snapshot and the store is reset to empty data. That snapshot is
            // then sent to the page again.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CpaMonitorData monitorDataBack = CpaMonitorManager.getMonitorData();
                    if (monitorDataBack != null && monitorDataBack.isFinished()) {
                        if (monitorData != null) {
                            monitorData.setProgress(monitorDataBack.getProgress());
                        }
                        CpaMonitorManager.setMonitorData(appContext, new CpaMonitorData());
                    }
                    if (monitorData != null) {
                        evaluateJs(webView, "receiveCpaMonitorMsg('" + monitorData.toJson() + "')");
                    }
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The snapshot taken when leaving is what onResume compares against.
     */
    @Override
    public void onStop() {
        super.onStop();
        savedRetainSeconds = retainSeconds;
        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * Static callback for the completion request. It holds the fragment explicitly and posts its
     * UI work to the fragment's mainHandler, so that work runs on the main thread. The message is
     * shown on success for non-news tasks.
     */
    static class FinishTaskCallback implements CommonCallBack {
        final OutsideTaskFragment fragment;
        private String msg;

        FinishTaskCallback(OutsideTaskFragment outsideTaskFragment, String msg) {
            this.fragment = outsideTaskFragment;
            this.msg = msg;
        }

        @Override
        public void onSuccess(final String resp) {
            AdLogger.debug("CommonTaskFragment", "finishBaiduJsTask onSuccess:" + resp);
            fragment.mainHandler.post(new SuccessRunnable(this, resp));
        }

        @Override
        public void onFailure(final String msg) {
            AdLogger.debug("CommonTaskFragment", "finishBaiduJsTask onFailure:" + msg);
            // The failure toast is shown directly from the calling thread. Only the bottom text
            // update is posted to the main handler.
            fragment.showToast(msg);
            fragment.mainHandler.post(new FailureRunnable(this, msg));
        }

        static class SuccessRunnable implements Runnable {
            FinishTaskCallback callback;
            String resp;

            SuccessRunnable(FinishTaskCallback callback, String resp) {
                this.callback = callback;
                this.resp = resp;
            }

            @Override
            public void run() {
                // taskFinished is set even when the reply is empty or reports an error, so back
                // and close no longer intercept. A code of 1 means success. A reply without "msg"
                // throws from getString, and the exception message is shown as a toast instead.
                OutsideTaskFragment fragment = callback.fragment;
                fragment.taskFinished = true;
                if (!TextUtils.isEmpty(resp)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        int code = jsonObject.optInt("code");
                        if (code == 1) {
                            if (fragment.isNewsTask) {
                                fragment.showRewardDialog();
                            } else {
                                fragment.showBottomTip(callback.msg);
                                RewardToast.show(fragment.appContext, fragment.rewardNum, fragment.rewardUnit);
                            }
                        } else {
                            fragment.bottomTipText.setText(jsonObject.getString("msg"));
                            fragment.showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        fragment.showToast(e.getMessage());
                    }
                }
            }
        }

        static class FailureRunnable implements Runnable {
            FinishTaskCallback callback;
            String msg;

            FailureRunnable(FinishTaskCallback callback, String msg) {
                this.callback = callback;
                this.msg = msg;
            }

            @Override
            public void run() {
                // Concatenating with "" shows a null message as the text "null".
                callback.fragment.bottomTipText.setText("" + msg);
            }
        }
    }
}
