/*
 * Shows a dialog with an animated coin image and a native express ad placed in the container view.
 * Each time the dialog initializes, it picks the ad source by toggling a stored preference value.
 * initView must run before initEventAndData, because the latter uses the views bound there to
 * register clicks, load the coin image and host the ad. Confirm and close both dismiss the dialog,
 * and confirm first notifies the optional OnWriteSuccessListener. Network replies arrive through
 * the NetCallback methods and are routed by request code; failures only show toasts.
 */
package com.ralnonia.wandeduo.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.SizeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.module.user.login.bean.DefaultInviteCodeBean;
import com.ralnonia.wandeduo.utils.DensityUtils;
import com.zchu.rxcache.data.CacheResult;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;

import org.greenrobot.eventbus.EventBus;

public class NewPersonDialog extends BaseDialog implements NetCallback {

    private LinearLayout layout_inviter_info;
    private LinearLayout layout_invite;
    private TextView tv_desc;
    private TextView tv_confirm;
    private ImageView iv_close;
    private TextView tv_username;
    private ImageView iv_user_avatar;

    /**
     * Created in initEventAndData with this dialog as its callback, so it is null until
     * initialization has run.
     */
    private NetClient mNetClient;
    private String inviteCode;

    /**
     * Optional; every call site checks it for null, so leaving it unset just skips the
     * notification.
     */
    private NewPersonDialog.OnWriteSuccessListener mOnWriteSuccessListener;

    /**
     * Request codes are passed to NetClient and come back in onLoadSuccess, where they tell the
     * replies apart.
     */
    private static final int REQUEST_DEFAULT_INVITE_CODE = 1;
    private static final int REQUEST_RECEIVE_COIN = 2;

    /**
     * Parent view that the ZJ native express ad renders into; it is bound in initView before the
     * ad is created.
     */
    private ViewGroup mContainer;

    public NewPersonDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        layout_inviter_info = findViewById(R.id.layout_inviter_info);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        mContainer = findViewById(R.id.container);
    }

    @Override
    protected void initEventAndData() {
        tv_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mNetClient = new NetClient(mActivity, this);
        // Plays the local coin drawable as a GIF inside the avatar image view.
        ImageLoaderManager.getInstance().loadLocalImageAsGif(mActivity, R.drawable.coin, iv_user_avatar);
        // alternate between the two ad sources on each show
        if (SPUtils.getInstance(mActivity).getString("ad_feed_index", "").endsWith("XY"))
        {
            // Any stored value ending in XY takes this branch and saves ZJ, so the next show takes
            // the other branch. For example, XY loads the XY path and saves ZJ, and the next show
            // then loads the CJ path and saves XY. The value is saved before the ad loads, so the
            // toggle is recorded even if loading fails.
            System.out.println("KEY_AD_FEED_INDEX:XY");
            SPUtils.getInstance(mActivity).putString("ad_feed_index", "ZJ").apply();
            loadNativeExpressAd_XY();
        }else
        {
            System.out.println("KEY_AD_FEED_INDEX:ZJ");
            SPUtils.getInstance(mActivity).putString("ad_feed_index", "XY").apply();
            loadNativeExpressAd_CJ();
        }
    }

    private void loadNativeExpressAd_XY() {
        float expressViewWidth = DensityUtils.getScreenWidth(mActivity);
        DensityUtils.px2dip(mActivity, expressViewWidth - 20f);
    }


    /**
     * Creates the ad bound to mContainer, sets its width to the full screen width, turns on
     * autoplay, then starts loading. The listener callbacks only write to the log.
     */
    private void loadNativeExpressAd_CJ() {
        ZjNativeExpressAd zjNativeExpressAd = new ZjNativeExpressAd(mActivity, "YOUR_AD_POSITION_ID", new ZjNativeExpressAdListener() {

            @Override
            public void onZjAdClosed() {
                Log.d("ZjNativeExpressAd", "onZjAdClose");
            }

            @Override
            public void onZjAdLoaded() {
                Log.d("ZjNativeExpressAd", "onZjAdLoaded");
            }

            @Override
            public void onZjAdShow() {
                Log.d("ZjNativeExpressAd", "onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d("ZjNativeExpressAd", "onZjAdClicked");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d("ZjRewardVideoAd", "onZjAdError...code = " + error.getErrorCode() + " & msg = " + error.getErrorMsg());
            }
        }, mContainer);
        // The float screen width is cast to int, so any fraction is dropped, and the height is
        // passed as 0.
        float expressViewWidth = DensityUtils.getScreenWidth(mActivity);
        zjNativeExpressAd.setSize(new ZjSize((int) expressViewWidth, 0));
        zjNativeExpressAd.setAutoPlay(true);
        zjNativeExpressAd.loadAd();
    }

    @Override
    protected int getMinusWidth() {
        // Returns 52dp converted to pixels; for example, on a screen with density 3 this is 156
        // px.
        return SizeUtils.dp2px(52);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener runs before dismiss, so it still sees the dialog while it is open.
                if (mOnWriteSuccessListener != null) {
                    mOnWriteSuccessListener.onWriteSuccess();
                }
                dismiss();
                break;
        }
    }


    /**
     * Sends the bind request tagged REQUEST_RECEIVE_COIN, so its reply is handled by the
     * receive-coin branch of onLoadSuccess.
     */
    private void doConfirmClick() {
        mNetClient.requestBindInviter(REQUEST_RECEIVE_COIN, inviteCode);
    }

    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.show(mActivity, apiException.msg);
    }

    /**
     * The request code chooses how the response data is cast and handled; unknown codes fall
     * through without action.
     */
    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheResult) {
        switch (requestCode) {
            case REQUEST_DEFAULT_INVITE_CODE:
                // The cast relies on the request code matching the response type that NetClient
                // returns for it.
                DefaultInviteCodeBean defaultInviteCodeBean = (DefaultInviteCodeBean) cacheResult.getData();
                DefaultInviteCodeBean.DataBean bean = defaultInviteCodeBean.data;
                // A missing data object or an empty code is treated as a server failure, and
                // nothing further happens.
                if (bean == null || TextUtils.isEmpty(bean.code)) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                break;
            case REQUEST_RECEIVE_COIN:
                NetResult netResult = cacheResult.getData();
                ToastUtils.showLong(mActivity, netResult.msg);
                // The login-notify event is posted for every receive-coin reply, before the result
                // code is checked.
                EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGIN));
                // Only code 200 notifies the listener and closes the dialog; any other code leaves
                // the dialog open with the server message already shown.
                if (netResult.code == 200) {
                    if (mOnWriteSuccessListener != null) {
                        mOnWriteSuccessListener.onWriteSuccess();
                    }
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.show(mActivity, apiException.msg);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException apiException) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException apiException) {
        // Shows the message joined to the error code; for example, message "timeout" with code 504
        // shows "timeout:504".
        ToastUtils.show(mActivity, apiException.msg + ":" + apiException.code);
    }

    public void setOnWriteSuccessListener(NewPersonDialog.OnWriteSuccessListener onWriteSuccessListener) {
        mOnWriteSuccessListener = onWriteSuccessListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_person;
    }

    public interface OnWriteSuccessListener {
        void onWriteSuccess();
    }

}
