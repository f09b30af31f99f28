/*
 * Hosts a full-screen help page in a Tencent X5 WebView, whose Intent is built by start(), which
 * appends the stored token, a timestamp and the project name to the page URL. On setup the
 * activity registers with EventBus, reads the Intent extras, wires the title-bar clicks,
 * configures the WebView and loads the built URL. Pages talk to the app through the "android"
 * JavaScript bridge, and a file chooser opened by a page is answered through the picture selector
 * result. A login event reopens the page from the unmodified URL, and onDestroy tears the WebView
 * down and unregisters from EventBus.
 */
package com.ralnonia.wandeduo.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.duoyou.task.openapi.DyAdApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.imageloader.GlideEngine;
import com.ralnonia.baselibrary.utils.EncodeUtils;
import com.ralnonia.baselibrary.utils.GsonUtils;
import com.ralnonia.baselibrary.utils.LogUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.Utils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.ad.ddz.GameActivity;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.module.share.CommunitySharePop;
import com.ralnonia.wandeduo.module.share.ShareBean;
import com.ralnonia.wandeduo.module.user.UserInfoManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpWebViewActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_share;
    private WebView webView;
    /**
     * Callback a page passes in onShowFileChooser; onActivityResult later completes it with the
     * picked image or null.
     */
    private ValueCallback<Uri[]> mValueCallback;
    private ShimmerFrameLayout shimmerFrameLayout;
    private static final String URL = "real_url";
    private static final String ORIGINAL_URL = "original_url";
    /**
     * URL actually loaded, with the token and query suffix; also the reference host for
     * isOriginalHost.
     */
    private String mRealUrl;
    /**
     * URL as given by the caller, kept so the page can be rebuilt with a fresh token after login.
     */
    private String mOriginalUrl;
    public CommunitySharePop mCommunitySharePop;
    private static final String TYPE = "real_type";
    private String mType;
    private View view_status_bar_bg;
    private ImageView iv_check;
    private String Url;
    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which the WebView
     * calls on its own thread, hence volatile.
     */
    private volatile String mCurrentUrl;


    /**
     * Builds the loaded URL once here, so the token and timestamp are fixed at launch; type later
     * selects which screen the title opens.
     */
    public static void start(Context context, String originalUrl,String type) {
        String realUrl = getRealUrl(originalUrl);
        Intent intent = new Intent(context, HelpWebViewActivity.class);
        intent.putExtra(ORIGINAL_URL, originalUrl);
        intent.putExtra(URL, realUrl);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Empty or null input gives "". Otherwise the separator depends on an existing query: a URL
     * without "?" gets "?token=...", and one that already has "?" gets "&token=...". Either form
     * then gets "&t=<millis>&projectName=WanDeDuo", and the URL-encoded token defaults to empty
     * when none is stored.
     */
    private static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("?")) {
            return url + "?token=" + EncodeUtils.urlEncode(SPUtils.getInstance(Utils.getContext()).getString("token", "")) + "&t=" + System.currentTimeMillis() + "&projectName=WanDeDuo";
        } else {
            return url + "&token=" + EncodeUtils.urlEncode(SPUtils.getInstance(Utils.getContext()).getString("token", "")) + "&t=" + System.currentTimeMillis() + "&projectName=WanDeDuo";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_web_view;
    }

    @Override
    protected void initView() {
        view_status_bar_bg = findViewById(R.id.view_status_bar_bg);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_share = findViewById(R.id.iv_share);
        iv_check = findViewById(R.id.iv_check);
        webView = findViewById(R.id.webView);
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
    }

    @Override
    protected void initEventAndData() {
        // Registration here is paired with unregister in onDestroy; onMessageEvent depends on it.
        EventBus.getDefault().register(this);
        getIntentData();
        initEvent();
        initTitleBar();
        initWebView();
        // getIntentData must run first, since mRealUrl is only filled from the Intent there.
        if (mRealUrl != null) {
            LogUtils.dTag("WebView",mOriginalUrl);
            webView.loadUrl(mRealUrl);
        }
    }





    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }



    @Override
    protected boolean isUseCommonTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening transition.
        overridePendingTransition(R.anim.bottom_in,
                R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    private void getIntentData() {
        mOriginalUrl = getIntent().getStringExtra(ORIGINAL_URL);
        mRealUrl = getIntent().getStringExtra(URL);
        mType=getIntent().getStringExtra(TYPE);
    }

    private void initTitleBar() {
        ImmersionBar.setStatusBarView(mActivity, view_status_bar_bg);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        // Every page loaded in this WebView can call the JsCallAndroid methods under the name
        // "android".
        webView.addJavascriptInterface(new JsCallAndroid(), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许混合内容 (1: never allow)
            settings.setMixedContentMode(1);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The shimmer placeholder is hidden once loading completes and shown again
                // whenever a new load reports progress below 100.
                if (newProgress == 100) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                } else {
                    if (shimmerFrameLayout.getVisibility() == View.GONE) {
                        shimmerFrameLayout.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Stored so onActivityResult can deliver the selection; returning true tells the
                // WebView the chooser is being handled.
                mValueCallback = valueCallback;
                openGalleryWithCamera();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //WebViewClient是Android接口回调的方法   shouldOverrideUrlLoading如果返回true，则表示你对这个url进行拦截后面的操作，如果返回false则不会拦截，webview还是会继续跳转的
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now loading, so getToken checks the host of the current page
                // rather than the launch URL.
                mCurrentUrl = url;
                Log.d("webView", "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d("webView", "onPageFinished");
            }
        });
    }




    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        // "game_help" holds 0, 1 or 2, and only 2 shows the checkbox as selected.
        int  isShow=SPUtils.getInstance(HelpWebViewActivity.this).
                getInt("game_help",0);
        System.out.println("SPUtils.getInstance(this).getInt(Constant.SP.KEY_GAME_HELP, 0)====>>");
        System.out.println(SPUtils.getInstance(this).getInt("game_help", 0));
        if (isShow==2){
            iv_check.setSelected(true);
        }else {
            iv_check.setSelected(false);
        }

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回按钮
                doBackClick();
                break;
            case R.id.tv_title:

                // A type ending in "duoyou" opens the DyAdApi ad list for the stored user id; any
                // other value opens GameActivity. Both paths then close this screen.
                if (mType.endsWith("duoyou")){
                    String userId= SPUtils.getInstance(mActivity).getString("user_id", "");
                    DyAdApi.getDyAdApi().jumpAdList(mActivity,userId,0);
                    }else{
                    GameActivity.start(mActivity);
                    }
                finish();
                break;
            case R.id.iv_check:
                // Toggles between 1 and 2. Starting from the default 0, the first tap stores 1 and
                // leaves the box unselected; only a later tap reaches 2 and selects it.
                if(SPUtils.getInstance(HelpWebViewActivity.this).
                        getInt("game_help",0)==1){
                    iv_check.setSelected(true);
                    //不再提醒
                    SPUtils.getInstance(mActivity).putInt("game_help", 2).apply();
                }else {
                    iv_check.setSelected(false);
                    //提醒
                    SPUtils.getInstance(mActivity).putInt("game_help", 1).apply();
                }
                break;


            default:
                break;


        }
    }

    /**
     * Compares hosts case-insensitively against the launch URL. An empty argument, an empty
     * mRealUrl or a launch URL without a host gives false.
     */
    private boolean isOriginalHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mRealUrl)) {
            return false;
        }
        String host = Uri.parse(mRealUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void doBackClick() {
        // Steps back through in-page history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    class JsCallAndroid {

        @JavascriptInterface
        public String getToken() {
            // The token is returned only while the current page has the same host as the launch
            // URL; pages on other hosts get "".
            if (!isOriginalHost(mCurrentUrl)) {
                return "";
            }
            return UserInfoManager.getInstance(mActivity).getToken();
        }

        @JavascriptInterface
        public String getProjectName() {
            return "WanDeDuo";
        }

        @JavascriptInterface
        public int getStatusTitleBarHeight() {
            //状态栏高度加标题栏高度，单位dp
            return SizeUtils.px2dp(ImmersionBar.getStatusBarHeight(mActivity)) + 48;
        }


        @JavascriptInterface
        public void share(final String shareData) {
            if (TextUtils.isEmpty(shareData)) {
                return;
            }
            try {
                // Parsing and the popup are both run on the UI thread because bridge calls arrive
                // on another thread. The try only covers posting the Runnable, not the JSON
                // parsing inside it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCommunitySharePop(GsonUtils.fromJson(shareData, ShareBean.class));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void skip(String url) {
        }

        @JavascriptInterface
        public void skip(int type, String url) {
        }
    }

    public void showCommunitySharePop(ShareBean bean) {
        // Created lazily and then reused, with new data set on each call.
        if (mCommunitySharePop == null) {
            mCommunitySharePop = new CommunitySharePop(mActivity);
        }
        mCommunitySharePop.setData(bean);
        mCommunitySharePop.showPopupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history first; only with no history does the default handling
        // finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the paused WebView and its JavaScript timers, mirroring onPause.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers affects all WebViews in the process, so it must be balanced by resumeTimers
        // in onResume.
        webView.pauseTimers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeEvent event) {
        // After login the page is reopened through start() from the original URL so a new token is
        // appended, and this instance finishes.
        if (event.type == TypeEvent.NOTIFY_LOGIN) {
            if (!TextUtils.isEmpty(mOriginalUrl)) {
                HelpWebViewActivity.start(mActivity, mOriginalUrl,mType);
                finish();
            }
        }
    }

    /**
     * 打开相机和相册合并选项
     */
    private void openGalleryWithCamera() {
        // Single-image mode with the camera offered, compressing images of 100 KB or more; 188 is
        // the request code that onActivityResult matches.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .selectionMode(1)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Uses the compressed file when present, otherwise the original path, and hands the
            // page one file URI. This relies on onShowFileChooser having set mValueCallback.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    String localMediaPath = media.getPath();
                    if (media.isCompressed()) {
                        localMediaPath = media.getCompressPath();
                    }
                    Log.d("LocalMedia", media.isCompressed() + "原图path" + media.getPath());
                    Log.d("LocalMedia", "压缩后path" + media.getCompressPath());
                    mValueCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(localMediaPath))});
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 188) {
                // The callback is completed with null on cancel so the page's chooser is released.
                mValueCallback.onReceiveValue(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content and cleared history come first, and the view is detached from its
            // parent before destroy() so it is no longer in the layout when destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
