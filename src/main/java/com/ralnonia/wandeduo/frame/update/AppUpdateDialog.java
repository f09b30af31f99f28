/*
 * Presents an available app update and drives its APK download. setData copies the update record
 * into the views and, for mode 2, blocks dismissal. A tap on the update button or a call to
 * autoUpdate passes that record to startUpdate, which configures the appupdate DownloadManager
 * with the record's path. The download listener turns raw progress into a 0 to 100 percentage and
 * reveals the progress bar. setData must run after initView has bound the views and before
 * autoUpdate.
 */
package com.ralnonia.wandeduo.frame.update;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.utils.ClickUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.wandeduo.R;

public class AppUpdateDialog extends BaseDialog {

    private LinearLayout ll_container_top;
    //新版本号
    private TextView tv_version_name;
    //        更新信息
    private TextView tv_update_info;
    private TextView tv_update;
    private UpdateAppNumberProgressBar updateAppNumberProgressBar;
    private ImageView iv_close;
    private OnAppUpdateListener mOnAppUpdateListener;
    /**
     * Null until setData stores a record; the update click skips downloading while it is null.
     */
    AppUpdateBean.DataBean mAppUpdateBean;

    public AppUpdateDialog(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void initView() {
        ll_container_top = findViewById(R.id.ll_container_top);
        tv_version_name = findViewById(R.id.tv_version_name);
        tv_update_info = findViewById(R.id.tv_update_info);
        tv_update = findViewById(R.id.tv_update);
        updateAppNumberProgressBar = findViewById(R.id.updateAppNumberProgressBar);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void initEventAndData() {
        tv_update.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ClickUtils.applyPressedViewScale(tv_update);
        ClickUtils.applyPressedViewAlpha(tv_update);
        setTopHeight();
    }

    private void setTopHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_container_top.getLayoutParams();
        // The height comes from SizeUtils.getHeight with a fixed ratio and getMinusWidth(),
        // instead of a fixed layout height.
        layoutParams.height = SizeUtils.getHeight(0.54166668653488153f, getMinusWidth());
        ll_container_top.setLayoutParams(layoutParams);

    }

    //mode   更新类型 0 稍微更新 1大版本更新 2强制更新
    public void setData(AppUpdateBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        this.mAppUpdateBean = dataBean;
        // Mode 2 (forced) turns off cancelling by back press and by outside touch. With iv_close
        // hidden below, nothing in this class lets the user close the dialog.
        this.setCancelable(dataBean.mode != 2);
        this.setCanceledOnTouchOutside(dataBean.mode != 2);
//        关闭按钮只在非强制更新的时候显示
        tv_version_name.setText(dataBean.version_name);
        tv_update_info.setText(dataBean.note);
        iv_close.setVisibility(dataBean.mode == 2 ? View.GONE : View.VISIBLE);
    }


    /**
     * Starts the download without a tap and without notifying mOnAppUpdateListener. setData must
     * have stored a record first, since startUpdate reads its mode and path.
     */
    public void autoUpdate() {
        startUpdate(mAppUpdateBean);
    }

    /**
     * 下载进度
     */
    private OnDownloadListenerAdapter listenerAdapter = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int max, int progress) {
            // The value is parsed to double so the division is not integer division: progress
            // 500000 of max 2000000 gives 0.25 * 100 = 25, where int division would give 0.
            int curr = (int) (Double.parseDouble(progress + "") / max * 100);
            setProgress(curr);
        }
    };

    public void setProgress(int progress) {
        updateAppNumberProgressBar.setVisibility(View.VISIBLE);
        updateAppNumberProgressBar.setProgress(progress);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_update) {
            // The listener fires before the null check, so it learns of the tap even when no
            // record is set.
            if (mOnAppUpdateListener != null) {
                mOnAppUpdateListener.onClickUpdate(tv_update);
            }

            if (mAppUpdateBean == null)
                return;
            startUpdate(mAppUpdateBean);
        }
    }

    private void startUpdate(AppUpdateBean.DataBean dataBean) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成后跳转安装页面
                .setJumpInstallPage(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置后台下载时显示toast提示
                .setShowBgdToast(true)
                .setUsePlatform(true)
                //设置强制更新 mode  更新类型 0 稍微更新 1大版本更新 2强制更新
                .setForcedUpgrade(dataBean.mode == 2)
                .setOnDownloadListener(listenerAdapter);
        // Every download uses the same file name. The configuration built above carries the forced
        // flag from mode 2 and listenerAdapter, which feeds setProgress.
        DownloadManager.getInstance(mActivity)
                //设置下载保存的文件名字 建议以apk结尾 避免系统拒绝安装
                .setApkName("WanDeDuo.apk")
                //设置app的下载地址
                .setApkUrl(dataBean.path)
                //设置下载通知的小图标
                .setSmallIcon(R.mipmap.logo)
                //设置下载提示
                .setShowNewerToast(true)
                //设置下载配置
                .setConfiguration(configuration)

                .download();
    }

    public void setOnAppUpdateListener(OnAppUpdateListener onAppUpdateListener) {
        this.mOnAppUpdateListener = onAppUpdateListener;
    }

    public interface OnAppUpdateListener {
        void onClickUpdate(View tv_comfirm);
    }


}
