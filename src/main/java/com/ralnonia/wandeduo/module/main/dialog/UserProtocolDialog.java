/*
 * Shows a consent text whose bracketed document titles can be tapped, plus two buttons that close
 * the dialog and then report the choice to an optional listener. initView looks up the text and
 * button views, and initEventAndData then attaches click handling to them, so the views must be
 * found first. When the window appears, its height is capped at a share of the screen so the long
 * text does not fill it.
 */
package com.ralnonia.wandeduo.module.main.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.baselibrary.base.BaseDialog;
import com.ralnonia.baselibrary.utils.ColorUtils;
import com.ralnonia.baselibrary.utils.DeviceUtils;
import com.ralnonia.baselibrary.utils.ResourceUtils;
import com.ralnonia.baselibrary.utils.TextAreaClickUtils;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.base.WebViewActivity;

public class UserProtocolDialog extends BaseDialog {
    private LinearLayout ll_root;
    private TextView tv_not_agree;
    private TextView tv_agree;
    private TextView tv_content;
    public UserProtocolDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        // Only these three views are looked up; initEventAndData uses all of them, so an id
        // missing from the layout would fail there with a NullPointerException.
        tv_not_agree = findViewById(R.id.tv_not_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_content = findViewById(R.id.tv_content);

    }

    private String mContent = "亲，感谢您对玩得多一直以来的信任！\n" +
            "\n" +
            "我们深知个人信息对用户的重要性，将按照法律法规要求，采取相应的保护措施，尽力保障您的个人信息安全。\n" +
            "\n" +
            "鉴此，我们特向您说明如下：\n" +
            "\n" +
            "① 您在使用玩得多各项产品或服务时，将会提供与具体功能相关的个人信息（可能涉及账号、位置、交易等信息）。\n" +
            "\n" +
            "② 未经您的再次同意，我们不会将上述信息用于您未授权的其他用途或目的。\n" +
            "\n" +
            "③ 您可以随时查询、更正您的个人信息。\n" +
            "\n" +
            "点击同意即表示您已阅读《玩得多平台服务协议》和《玩得多隐私政策》并接受全部条款。";

    @Override
    protected void initEventAndData() {
        tv_not_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        // The first two keywords open web pages; the third is highlighted and clickable as well,
        // but it matches neither branch below, so tapping it does nothing.
        String[] clickKeywords = {"《玩得多平台服务协议》", "《玩得多隐私政策》", "鉴此，我们特向您说明如下："};
        TextAreaClickUtils.initText(tv_content, mContent, new String[]{clickKeywords[0], clickKeywords[1],clickKeywords[2]},
                ColorUtils.getColor(R.color.black), clickKeywords, ResourceUtils.getColor(R.color.colorAppTheme), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyword comes from the tapped view's tag and is matched with equals
                        // against the same array, so the strings in clickKeywords and in mContent
                        // must stay identical.
                        String keyword = v.getTag().toString();
                        if (keyword.equals(clickKeywords[0])){
                            WebViewActivity.start(mActivity,"http://cdn.example/app/serviceAgreement.html");
                        }else if (keyword.equals(clickKeywords[1])){
                            WebViewActivity.start(mActivity,"http://cdn.example/app/privacy.html");
                        }
                    }
                });
        // Runs once the window is shown and the decor view has been measured. For example, on a
        // 2000 px screen a 1500 px dialog is set to 1360 px and a 1200 px one keeps its height;
        // the int cast truncates, so a 1999 px screen gives 1359.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Cap the dialog height at 68% of the screen
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                View decorView = window.getDecorView();
                if (decorView.getMeasuredHeight() > DeviceUtils.getScreenHeight() * 0.68){
                    attributes.height = (int) (DeviceUtils.getScreenHeight() * 0.68);
                }
                window.setAttributes(attributes);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each button dismisses the dialog first and then calls its listener, so the listener runs
        // with the dialog already closing; with no listener set, the dialog simply closes.
        switch (v.getId()){
            case R.id.tv_not_agree:
                dismiss();
                if (mOnNotAgreeClickListener != null){
                    mOnNotAgreeClickListener.onNotAgreeClick();
                }
                break;
            case R.id.tv_agree:
                dismiss();
                if (mOnAgreeClickListener != null){
                    mOnAgreeClickListener.onAgreeClick();
                }
                break;
        }
    }

    /**
     * Only one listener of each kind is kept: a later set call replaces the earlier one, and
     * passing null turns the callback off.
     */
    private OnAgreeClickListener mOnAgreeClickListener;
    public void setOnAgreeClickListener(OnAgreeClickListener onAgreeClickListener){
        mOnAgreeClickListener = onAgreeClickListener;
    }

    private OnNotAgreeClickListener mOnNotAgreeClickListener;
    public void setOnNotAgreeClickListener(OnNotAgreeClickListener onNotAgreeClickListener){
        mOnNotAgreeClickListener = onNotAgreeClickListener;
    }

    public interface OnNotAgreeClickListener{
        void onNotAgreeClick();
    }

    public interface OnAgreeClickListener{
        void onAgreeClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_protocol;
    }

    /**
     * Both cancel hooks return false to BaseDialog, which leaves the two buttons as the exits
     * defined in this class.
     */
    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }
}
