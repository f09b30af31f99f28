/*
 * Screen that gets the user to download, install and open a separate app whose package name is
 * fixed in the code, and shows task reward text and a three-step illustrated walkthrough. Each
 * onResume checks whether that package is installed. If it is, the open button shows; if not, the
 * receive button shows and three highlight guides run as a chain, each started from the previous
 * one's dismissal and each closable by an EventBus event. Tapping receive streams the APK over
 * OkHttp to external storage, pushes progress to the UI thread, then opens the system installer
 * through a FileProvider URI. Responses for all NetClient requests arrive in the NetCallback
 * methods and are told apart by request code.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.component.Step1Component;
import com.ralnonia.wandeduo.component.Step2Component;
import com.ralnonia.wandeduo.component.Step3Component;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.main.adapter.RankListAdapter;
import com.ralnonia.wandeduo.module.share.ShareImagePop;
import com.ralnonia.wandeduo.module.user.bean.CommBean;
import com.ralnonia.wandeduo.module.user.login.activity.LoginActivity;
import com.ralnonia.wandeduo.widget.dialog.CommonConfirmDialog;
import com.ralnonia.wandeduo.widget.dialog.RuleDialog;
import com.ralnonia.wandeduo.widget.dialog.WriteInviteCodeDialog;
import com.zchu.rxcache.data.CacheResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own NetCallback, so every NetClient response comes back to the on... methods
 * below, and only the request code tells them apart.
 */
public class TaskDownLoadActivity extends BaseActivity implements NetCallback{

    /**
     * Request codes are matched in onLoadSuccess. Only the two description codes,
     * REQUEST_TASK_STATUS and REQUEST_SHARE_INFO have work there; the other codes reach empty
     * cases.
     */
    private static final int REQUEST_GAME_RECOMMEND = 0x01;
    private static final int REQUEST_TWO_DAYS = 0x03;
    private static final int REQUEST_TASK_STATUS = 0x17;
    private static final int REQUEST_SUB_COUNT = 0x514A;
    private static final int REQUEST_DESC_INFO = 0xc27;
    private static final int REQUEST_DESC_INFO2 = 0xc28;
    private static final int REQUEST_SHARE_INFO = 0x519A;
    private static final int REQUEST_INCOME_RECEIVE = 0x83F;
    private static final int REQUEST_INCOME_RANK = 0x849;
    private static final int REQUEST_ZHANG_WEN_READ = 0x50E6;
    /**
     * The system property wdd.apk.url overrides the built-in default download address.
     */
    private String apkUrl = System.getProperty("wdd.apk.url", "http://downloads.example/wdd/wdd.apk");
    /**
     * saveFile writes to this path and start7Install reads the same path, so both depend on this
     * one field.
     */
    private String apkPath = Environment.getExternalStorageDirectory() + "/wdd.apk";
    private ProgressBar mPgb;
    private TextView tv_task_app_reword;
    private TextView tv_task_app_coin;
    private TextView tv_task_app_desc;
    private TextView tv_openapp;
    private int isReceive = 0;
    private SmartRefreshLayout refreshLayout;
    protected NestedScrollView nestedScrollView;
    protected RecyclerView recyclerView3;
    private LinearLayout ll_container_content;
    private TextView tv_receive;
    private ImageView iv_logo;
    private ImageView iv_step2;
    private ImageView iv_step3;
    private TextView tv_step1;
    private TextView tv_step2;
    private TextView tv_step3;

    protected RankListAdapter mAdapter3;
    /**
     * Created in initEventAndData; the invite dialog's success callback also uses it, so it must
     * exist before that dialog can succeed.
     */
    private NetClient mNetClient;


    /**
     * Launches the screen from any Context; no extras are passed, so the screen builds its state
     * itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskDownLoadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_download;
    }

    @Override
    protected void initView() {
        // initEventAndData, initEvent and onResume all dereference these fields, so they depend on
        // these lookups having run first.
        mPgb = findViewById(R.id.pgb);
        tv_task_app_reword = findViewById(R.id.tv_task_app_reword);
        tv_task_app_coin = findViewById(R.id.tv_task_app_coin);
        tv_task_app_desc = findViewById(R.id.tv_task_app_desc);
        tv_openapp = findViewById(R.id.tv_openapp);
        refreshLayout = findViewById(R.id.refreshLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tv_receive = findViewById(R.id.tv_receive);
        iv_logo = findViewById(R.id.iv_logo);
        iv_step2 = findViewById(R.id.iv_step2);
        iv_step3 = findViewById(R.id.iv_step3);
        tv_step1 = findViewById(R.id.tv_step1);
        tv_step2 = findViewById(R.id.tv_step2);
        tv_step3 = findViewById(R.id.tv_step3);

    }

    @Override
    protected void initEventAndData() {
        // Registration makes onMessageEvent receive TypeEvent posts on the main thread, including
        // the events that close the guides.
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();
        initEvent();

        // Both description requests use the same second argument and differ only in key and
        // request code; onLoadSuccess routes WDD_DESC2 to the step 2 image and WDD_DESC3 to the
        // step 3 image.
        mNetClient = new NetClient(mActivity,this);
        mNetClient.requestDescInfo(REQUEST_DESC_INFO,3,"WDD_DESC2");
        mNetClient.requestDescInfo(REQUEST_DESC_INFO2,3,"WDD_DESC3");
        // The values are read from shared preferences, not from the network. A stored "50" shows
        // "50金币"; a missing key shows "金币" alone and an empty description.
        String coin = SPUtils.getInstance(mActivity).getString("key_task_app_coin", "");
        String desc = SPUtils.getInstance(mActivity).getString("key_task_app_desc", "");
        tv_task_app_coin.setText(coin+"金币");
        tv_task_app_desc.setText(desc);
    }

    private void initEvent() {
        // The activity itself is the listener. processClick has cases for tv_openapp and
        // tv_receive but none for iv_logo, so a logo tap reaches its default branch.
        tv_openapp.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
    }

    /**
     * First guide in the chain: it highlights tv_receive with alpha 100, corner radius 30 and
     * padding 2, and its dismissal opens guide 2. The Guide is kept in a field so the TO_CLOSE1
     * event can dismiss it.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_receive)
                .setAlpha(100)
                .setHighTargetCorner(30)
                .setHighTargetPadding(2);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        builder.addComponent(new Step1Component());
        guide = builder.createGuide();
        guide.show(mActivity);
    }
    /**
     * Kept in a field so the TO_CLOSE3 event can dismiss the last guide.
     */
    private Guide guide3;
    /**
     * Last guide in the chain: it highlights tv_step3, and its dismissal scrolls the content back
     * to y 10, near the top, ending the walkthrough.
     */
    public void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_step3)
                .setAlpha(100)
                .setHighTargetCorner(30)
                .setHighTargetPadding(2);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                nestedScrollView.scrollTo(0,10);
            }
        });
        builder.addComponent(new Step3Component());
        guide3 = builder.createGuide();
        guide3.show(mActivity);
    }
    private Guide guide2;
    /**
     * Middle guide: on dismissal it scrolls to y 2800 before showing guide 3, so the tv_step3
     * highlight is built after the scroll has moved the content.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_step2)
                .setAlpha(100)
                .setHighTargetCorner(30)
                .setHighTargetPadding(2);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                nestedScrollView.scrollTo(0,2800);
                showGuideView3();
            }
        });
        builder.addComponent(new Step2Component());
        guide2 = builder.createGuide();
        guide2.show(mActivity);
    }


    /**
     * Holds the first guide for the TO_CLOSE1 event; it stays null until showGuideView has run.
     */
    private Guide guide;
    private CommonConfirmDialog mCommonConfirmDialog;

    /**
     * The dialog is created once and reused. Its confirm listener does nothing, and only the
     * second button is made visible.
     */
    private void showCommonConfirmDialog(final int type,String content) {
        if (mCommonConfirmDialog == null) {
            mCommonConfirmDialog = new CommonConfirmDialog(mActivity);
            mCommonConfirmDialog.setOnConfirmClickListener(new CommonConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(View view) {
                }

            });
        }
        mCommonConfirmDialog.show();
        mCommonConfirmDialog.setButtonVisible(false,true);
        // The title gets the given text and the content is cleared on every call, so a reused
        // dialog never shows text left over from an earlier call.
        mCommonConfirmDialog.setTitle(content);
        mCommonConfirmDialog.setContent("");

    }
    private WriteInviteCodeDialog mWriteInviteCodeDialog;

    /**
     * Unlike the rule and share dialogs, a new dialog is built on every call. A successful code
     * entry requests invite info under REQUEST_SHARE_INFO, and that response fills inviteCode and
     * shareText.
     */
    private void showInviteDialog() {
        mWriteInviteCodeDialog = new WriteInviteCodeDialog(mActivity);
        mWriteInviteCodeDialog.setOnWriteSuccessListener(new WriteInviteCodeDialog.OnWriteSuccessListener() {
            @Override
            public void onWriteSuccess() {
                mNetClient.requestInviteInfo(REQUEST_SHARE_INFO,1,"");
            }
        });
        mWriteInviteCodeDialog.show();
    }

    private RuleDialog mRuleDialog;

    /**
     * Created lazily and reused; it shows whatever setRuleContent last stored, or an empty help
     * body by default.
     */
    private void showRuleDialog() {
        if (mRuleDialog == null) {
            mRuleDialog = new RuleDialog(mActivity);
        }
        mRuleDialog.show();
        mRuleDialog.setData("帮助",mRuleContent);
    }

    public void setRuleContent(String content){
        this.mRuleContent = content;
    }
    /**
     * Empty until setRuleContent is called, so the rule dialog can show with no text.
     */
    private String mRuleContent = "";
    @Override
    protected void onResume() {
        super.onResume();
        if(isApkInstalled(mActivity,"com.qiyun.wangdeduo")){
            tv_openapp.setVisibility(View.VISIBLE);
            tv_receive.setVisibility(View.GONE);
        }else {
            tv_openapp.setVisibility(View.GONE);
            tv_receive.setVisibility(View.VISIBLE);
            // post defers the guide to the view's message queue, so it is shown after the current
            // pass instead of during resume. This branch repeats on every resume while the package
            // is missing.
            tv_receive.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();

                }
            });
        }
        // refreshUI only acts on type 2, so this call changes nothing.
        refreshUI(7);
    }

    @Override
    protected void processClick(View v) {
        // For iv_ad2, a logged-in user with an invite code gets the share popup, a logged-in user
        // without one gets the invite dialog, and anyone else goes to login.
        switch (v.getId()) {

            case R.id.iv_ad2:
            if(UserInfoManager.getInstance(mActivity).isLogin()){
                if (ObjectUtils.isNotEmpty(inviteCode)) {
                    showShareImagePop();
                } else {
                    showInviteDialog();
                }
            }else {
                LoginActivity.start(mActivity);
            }
                break;
            case R.id.tv_openapp:
                // Only reachable while tv_openapp is visible, which onResume allows only after
                // isApkInstalled returned true.
                startApp(mActivity,"com.qiyun.wangdeduo");
                break;
            case R.id.tv_receive:
                initDownload();
                break;
            case R.id.tv_use_cash:
                // Opens the cash screen with a fixed amount of 200.0.
                CashActivity.start(mActivity,200.0);
                break;
            default:
                break;

        }
    }

    @Override
    protected void initCommonTitleBar(View v) {
        // Only a DefaultTitleBar gets the title text and color; any other view is left as the base
        // class configured it.
        super.initCommonTitleBar(v);
        if (v instanceof DefaultTitleBar) {
            DefaultTitleBar titleBar = (DefaultTitleBar) v;
            titleBar.setTitleText("任务赚");
            titleBar.setTitleBarBackgroundColor(Color.parseColor("#FED8C0")).setDividerVisible(false);
        }
    }

    private ShareImagePop mShareImagePop;
    private String inviteCode;
    private String shareText;

    /**
     * The popup is created once, but its data is set on every show. After REQUEST_SHARE_INFO both
     * shareText and inviteCode hold the same invite code.
     */
    private void showShareImagePop() {
        if (mShareImagePop == null) {
            mShareImagePop = new ShareImagePop(mActivity);
        }
        mShareImagePop.setData(shareText, inviteCode);
        mShareImagePop.showPopupWindow();
    }
    private void initSmartRefreshLayout() {
        // Only pull-to-refresh is enabled. A refresh calls refreshUI(2), which just ends the
        // refresh animation and reloads nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshUI(2);
            }
        });
    }
    private void initDownload() {
        // A new client is built on each tap. enqueue runs the callbacks on an OkHttp background
        // thread, so saveFile runs off the UI thread and must post its UI changes with
        // runOnUiThread.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(apkUrl).get().build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the button keeps its text and no message is
                // shown to the user.
                Log.e("tag", "onFailure: "+e.getMessage() );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody body = response.body();
                InputStream is = body.byteStream();
                saveFile(is, apkPath, body.contentLength());

            }
        });

    }

    /**
     * Copies the stream in 10 KB chunks and posts progress after each chunk. With contentLength
     * 2,000,000, after 500,000 bytes the label is 500000*100/2000000 = 25, so "25%"; multiplying
     * before dividing keeps integer precision. Any exception is only printed, and the install step
     * is then never reached.
     */
    private void saveFile(InputStream is, String path, final long contentLength) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(path));
            //读取网络里面的数据一次读取字节数组
            byte[] b = new byte[1024 * 10];
            int len = 0;
            long progress = 0;
            while ((len = is.read(b)) != -1) {
                //把字节数组里面的数据写入到本地文件
                fos.write(b, 0, len);
                progress += len;
                // The anonymous Runnable can only capture an effectively final local, and progress
                // keeps changing, so each chunk gets its own copy.
                final long finalProgress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 主线程改变UI
                        mPgb.setMax((int) contentLength);
                        mPgb.setProgress((int) finalProgress);
                        tv_receive.setText((int) (finalProgress * 100 / contentLength)+"%");
                    }
                });
                Log.e("tag", "progress" + progress+"max"+contentLength);
            }
            //关闭资源
            is.close();
            fos.close();
            // The toast and the install intent need the UI thread, and they run only after the
            // whole file has been copied.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(mActivity,"下载完成");
                    start7Install(mActivity,apkPath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null or empty name returns false straight away. Otherwise getApplicationInfo throws
     * NameNotFoundException for an absent package, which is turned into false.
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Builds an explicit launch intent from the given package and a fixed activity class name,
     * adding NEW_TASK to the MAIN/LAUNCHER action.
     */
    public void startApp(Context context,String packageName) {
            Intent intent = new Intent();
        ComponentName name = new ComponentName(packageName, "com.qiyun.wangdeduo.module.main.SplashActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(name);
            startActivity(intent);
    }
    public void start7Install(Context context,String path) {
        // The authority is the app's package name plus ".provider", which must match the
        // FileProvider declared for this app, and the path must lie under a location that provider
        // exposes.
        Uri mUri = FileProvider.getUriForFile(context, getPackageName() + ".provider",
                new File(path));

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer receives a content URI instead of a file path, so read permission on that
        // URI must be granted or it can't open the APK.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * Only type 2, from pull-to-refresh, ends the refresh animation. Callers pass 7 from onResume
     * and from the login events, and those calls do nothing here.
     */
    private void refreshUI(int type) {
        if (type == 2) {
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        // Network, connection, load, server and unknown failures each show a toast and change no
        // other state.
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity,e.msg);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }


    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> result) {
        Gson gson = new Gson();

        // Every response is cast to CommBean before the switch, so any request code handled here
        // must return a CommBean; dataBean is shared by the two description cases.
        NetResult netResult = result.getData();
        CommBean.DataBean dataBean = ((CommBean) result.getData()).data;
        switch (requestCode) {
            case REQUEST_TASK_STATUS:
                ToastUtils.show(mActivity,netResult.msg);
                // Shows progress as completed count over the stored reward target; for example,
                // completion "1" with stored "3" shows "1/3".
                String completionTimes = ((CommBean) result.getData()).data.completionTimes;
                String reword = SPUtils.getInstance(mActivity).getString("key_task_app_reword", "");
                tv_task_app_reword.setText(completionTimes+"/"+reword);
                break;

            case REQUEST_GAME_RECOMMEND:
                break;
            case REQUEST_SUB_COUNT:
                break;
            case REQUEST_ZHANG_WEN_READ:
                break;
            case REQUEST_SHARE_INFO:
                CommBean.DataBean inviteDataBean = ((CommBean) result.getData()).data;
                // On code 200 the invite code is stored in both fields and in preferences under
                // inviter_my_code. This makes the iv_ad2 tap open the share popup instead of the
                // invite dialog.
                if (netResult.code == 200) {
                    shareText = inviteDataBean.inviteCode;
                    inviteCode = inviteDataBean.inviteCode;
                    SPUtils.getInstance(mActivity).putString("inviter_my_code", inviteCode).apply();
                } else {
                    ToastUtils.show(mActivity, netResult.msg);
                }
                break;
            case REQUEST_INCOME_RECEIVE:
                break;
            case REQUEST_INCOME_RANK:
                break;
            case REQUEST_TWO_DAYS:
                break;
            case REQUEST_DESC_INFO:
                // The image URLs are pulled from the returned content and the first element of the
                // set is loaded into iv_step2. An empty set leaves the image as the layout set it.
                Set<String> imgStr = ObjectUtils.getImgStr(dataBean.content);
                if(!imgStr.isEmpty()) {
                    System.out.println(imgStr.iterator().next());
                    ImageLoaderManager.getInstance()
                            .loadImage(mActivity, imgStr.iterator().next(), iv_step2);
                }
                break;
            case REQUEST_DESC_INFO2:
                // Same extraction as above, but the first URL goes into iv_step3.
                Set<String> imgStr2 = ObjectUtils.getImgStr(dataBean.content);
                if(!imgStr2.isEmpty()) {
                    ImageLoaderManager.getInstance().
                            loadImage(mActivity, imgStr2.iterator().next(), iv_step3);
                }
                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity,e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity,e.msg+":"+e.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        switch (event.type) {
            case TypeEvent.NOTIFY_LOGIN:
            case TypeEvent.NOTIFY_LOGOUT:
                refreshLayout.autoRefresh();
                refreshUI(7);
                break;
            case TypeEvent.TO_CLOSE3:
                guide3.dismiss();
                break;
            case TypeEvent.TO_CLOSE1:
                guide.dismiss();
                break;
            case TypeEvent.TO_CLOSE2:
                guide2.dismiss();
                break;

            default:
                break;
        }
    }

    private void refreshStatus() {
    }
}
