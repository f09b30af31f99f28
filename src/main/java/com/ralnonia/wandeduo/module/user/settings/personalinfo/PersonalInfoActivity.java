/*
 * Shows the signed-in user's profile and lets each row be changed: avatar, nickname, gender and
 * birthday, plus a share dialog from the invite-code row. The profile is fetched on every resume
 * and written into the views and local storage. Each edit sends an update through NetClient, and
 * replies come back to the NetCallback methods, routed by the request codes below. The avatar
 * takes the longest path: picker result, local preview, file upload, an update carrying the
 * returned URL, then a fresh profile fetch. Nickname editing runs in ModifyNicknameActivity, and
 * its result lands in onActivityResult.
 */
package com.ralnonia.wandeduo.module.user.settings.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnonia.baselibrary.base.BaseActivity;
import com.ralnonia.baselibrary.frame.imageloader.GlideEngine;
import com.ralnonia.baselibrary.frame.imageloader.ImageLoaderManager;
import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.ralnonia.baselibrary.frame.net.request.NetCallback;
import com.ralnonia.baselibrary.frame.net.request.NetResult;
import com.ralnonia.baselibrary.frame.net.upload.UploadProgressWatcher;
import com.ralnonia.baselibrary.utils.ColorUtils;
import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.baselibrary.utils.TimeUtils;
import com.ralnonia.baselibrary.utils.ToastUtils;
import com.ralnonia.baselibrary.widget.DefaultTitleBar;
import com.ralnonia.wandeduo.R;
import com.ralnonia.wandeduo.frame.net.NetClient;
import com.ralnonia.wandeduo.frame.net.UploadFileBean;
import com.ralnonia.wandeduo.module.user.UserInfoManager;
import com.ralnonia.wandeduo.module.user.bean.UserBean;
import com.ralnonia.wandeduo.widget.dialog.ShareDialog;
import com.zchu.rxcache.data.CacheResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class PersonalInfoActivity extends BaseActivity implements NetCallback {

    private RelativeLayout rl_container_user_avatar;
    private ImageView iv_user_avatar;
    private RelativeLayout rl_container_username;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_user_sex;
    private RelativeLayout rl_container_user_sex;
    private TextView tv_user_birthday;
    private RelativeLayout rl_container_user_birthday;
    private RelativeLayout rl_container_user_invite_code;
    private TextView tv_user_invite_code;

    private NetClient mNetClient;

    /**
     * These codes are passed to NetClient so onLoadSuccess can tell replies apart, so they must
     * stay distinct. REQUEST_UPLOAD_USER_AVATAR goes to uploadFile instead, whose replies arrive
     * through its own watcher rather than onLoadSuccess.
     */
    private final static int REQUEST_USER_INFO = 1;
    private final static int REQUEST_UPDATE_USER_SEX = 2;
    private static final int REQUEST_UPLOAD_USER_AVATAR = 3;
    private static final int REQUEST_UPDATE_USER_AVATAR = 4;
    private static final int REQUEST_UPDATE_USER_BIRTHDAY = 5;

    /**
     * Built on the first birthday tap and reused after that.
     */
    private TimePickerView mTimePickerView;


    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCommonTitleBar(View titleBar) {
        super.initCommonTitleBar(titleBar);
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar defaultTitleBar = (DefaultTitleBar) titleBar;
            defaultTitleBar.setTitleText("个人信息");
        }
    }

    @Override
    protected void initView() {
        rl_container_user_avatar = findViewById(R.id.rl_container_user_avatar);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        rl_container_username = findViewById(R.id.rl_container_username);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        rl_container_user_sex = findViewById(R.id.rl_container_user_sex);
        tv_user_sex = findViewById(R.id.tv_user_sex);
        rl_container_user_birthday = findViewById(R.id.rl_container_user_birthday);
        tv_user_birthday = findViewById(R.id.tv_user_birthday);
        rl_container_user_invite_code = findViewById(R.id.rl_container_user_invite_code);
        tv_user_invite_code = findViewById(R.id.tv_user_invite_code);
    }

    @Override
    protected void initEventAndData() {
        initEvent();
        initOptionPicker();
        mNetClient = new NetClient(mActivity, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the views refresh after returning from the nickname screen or
        // the gallery. mNetClient must already exist here, so initEventAndData has to have run
        // before the first resume.
        mNetClient.requestUserInfo(REQUEST_USER_INFO, 1);
    }

    private void initEvent() {
        rl_container_user_avatar.setOnClickListener(this);
        rl_container_username.setOnClickListener(this);
        rl_container_user_sex.setOnClickListener(this);
        rl_container_user_birthday.setOnClickListener(this);
        rl_container_user_invite_code.setOnClickListener(this);
    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            /*
             * 更换头像
             */
            case R.id.rl_container_user_avatar:
                // Opens the gallery, with a camera option, for one image and asks for compression.
                // The chosen file comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)
                        .selectionMode(1)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            /*
             * 更换昵称
             */
            case R.id.rl_container_username:
                // Request code 1 here is what the case 1 branch of onActivityResult matches. The
                // current label is passed so the editor can refuse an unchanged name.
                ModifyNicknameActivity.startForResult(mActivity, 1, tv_username.getText().toString());
                break;
            /*
             * 生日
             */
            case R.id.rl_container_user_birthday:
                showTimePicker();
                break;
            /*
             * 邀请码
             */
            case R.id.rl_container_user_invite_code:
                showShareDialog();
                break;
            /*
             * 性别
             */
            case R.id.rl_container_user_sex:
                // pvOptions exists only after initOptionPicker, which initEventAndData calls.
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the image file. On success, the server's JSON is parsed into UploadFileBean and its
     * URL is sent as the new avatar; that reply is handled in onLoadSuccess under
     * REQUEST_UPDATE_USER_AVATAR.
     */
    private void uploadUserAvatar(int requestCode, String path) {
        File file = new File(path);
        mNetClient.uploadFile(requestCode, file, new UploadProgressWatcher<ResponseBody>() {
            @Override
            public void onNoNetwork(int requestCode) {
                Log.d("upload", "=========没有网络========>");
                ToastUtils.show(mActivity, "没有网络，上传图片失败");
            }

            @Override
            public void onUploadStart(int requestCode) {
                Log.d("upload", "=========上传开始========>");
            }

            @Override
            public void onUploadSuccess(int requestCode, ResponseBody result) {
                try {
                    Gson gson = new Gson();
                    // result.string() reads the whole body and can throw IOException, which the
                    // catch below turns into a failure toast.
                    UploadFileBean uploadFileBean = gson.fromJson(result.string(), UploadFileBean.class);
                    // This check runs before the code check, so a reply with a code other than 200
                    // but no data shows the generic server failure rather than its own msg.
                    if (uploadFileBean==null|| uploadFileBean.data==null){
                        ToastUtils.showServerFail(mActivity);
                        return;
                    }
                    if (uploadFileBean.code == 200) {
                        Log.d("upload", "=========上传成功========>");
                        // The uploaded URL goes in the first argument; all other fields are empty
                        // strings.
                        mNetClient.requestUpdateUserInfo(REQUEST_UPDATE_USER_AVATAR,
                                uploadFileBean.data.url, "", "", "",
                                "", "", "", "", "");
                    }else{
                        ToastUtils.show(mActivity,uploadFileBean.msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(mActivity, "上传图片失败");
                }
            }

            @Override
            public void onUploadFail(int requestCode, Throwable throwable) {
                Log.d("upload", "=========上传出错======>" + throwable);
                ToastUtils.show(mActivity, "上传图片失败");
            }

            @Override
            public void onProgress(int requestCode, int progress, long total) {
                Log.d("upload", path + "=====进度=======>" + progress);
            }

            @Override
            public void onUploadComplete(int requestCode) {
                Log.d("upload", "=========上传完成========>");
            }
        });
    }

    private void showTimePicker() {
        // The start and end dates and the default selection are fixed when the picker is first
        // built. They keep the year and day of that first open for as long as this activity lives.
        if (mTimePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are 0-based, so the range runs from 1 Jan 1900 to the end of this
            // year. The default selection is today.
            startDate.set(1900, 0, 1);
            endDate.set(endDate.get(Calendar.YEAR), 11, 31);
            mTimePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // A chosen date becomes text such as 1995-03-08, which is both shown in the
                    // label and sent as the last argument.
                    String birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                    // The label changes before the server replies. The failure callbacks only show
                    // a toast, so the new date stays in place either way.
                    tv_user_birthday.setText(birthday);
                    mNetClient.requestUpdateUserInfo(REQUEST_UPDATE_USER_BIRTHDAY, "",
                            "", "", "", "",
                            "", "", "", birthday);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(18)//标题文字大小
                    .setTitleText("选择日期")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(Color.parseColor("#5A78FF"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#5A78FF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)//默认选中当前时间
                    .setLabel("年", "月", "日", "时", "分", "秒")//各列单位文字
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        mTimePickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, whatever its resultCode.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String nickname = data.getStringExtra("key_intent_result_nickname");
                    tv_username.setText(nickname);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        String upLoadPath = localMedia.getPath();
                        // The compressed copy is uploaded when one exists; otherwise the original
                        // path is used.
                        if (localMedia.isCompressed()) {
                            upLoadPath = localMedia.getCompressPath();
                        }
                        Log.d("LocalMedia", localMedia.isCompressed() + "原图path" + localMedia.getPath());
                        Log.d("LocalMedia", "压缩后path" + localMedia.getCompressPath());

                        // The picked file is shown at once as a preview. After a successful
                        // update, the refetched profile loads the server avatar with
                        // loadCircleImage.
                        ImageLoaderManager.getInstance().loadImage(mActivity, new File(upLoadPath), iv_user_avatar);
                        uploadUserAvatar(REQUEST_UPLOAD_USER_AVATAR, upLoadPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * These failure handlers only show toasts; none of them restores a label already changed by
     * the gender or birthday pickers.
     */
    @Override
    public void onNetworkFail(int requestCode, int loadType) {
        ToastUtils.showNetFail(mActivity);
    }

    @Override
    public void onConnectFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onLoadStart(int requestCode, int loadType) {

    }

    @Override
    public void onLoadSuccess(int requestCode, int loadType, CacheResult<NetResult> cacheDataResult) {

        // Fetched once for the update cases, which only show its msg.
        NetResult result = cacheDataResult.getData();

        switch (requestCode) {
            case REQUEST_USER_INFO:
                // The cast relies on NetClient delivering a UserBean for REQUEST_USER_INFO.
                UserBean userBean = (UserBean) cacheDataResult.getData();
                UserBean.DataBean dataBean = userBean.data;
                if (dataBean == null) {
                    ToastUtils.showServerFail(mActivity);
                    return;
                }
                /**保存用户信息 */
                UserInfoManager.getInstance(mActivity).saveUserInfo(dataBean);

                ImageLoaderManager.getInstance().loadCircleImage(mActivity, dataBean.avatar, iv_user_avatar);
                tv_username.setText(dataBean.nickName);
                tv_phone.setText(dataBean.phonenumber);

                // Gender codes "0", "1" and "2" index mSexStrs. Any other value, or none, shows as
                // the first entry.
                switch (String.valueOf(dataBean.gender)) {
                    case "0":
                        tv_user_sex.setText(mSexStrs[0]);
                        break;
                    case "1":
                        tv_user_sex.setText(mSexStrs[1]);
                        break;
                    case "2":
                        tv_user_sex.setText(mSexStrs[2]);
                        break;
                    default:
                        tv_user_sex.setText(mSexStrs[0]);
                        break;
                }
                tv_user_birthday.setText(dataBean.birthday);
                // An empty invite code hides the whole row with GONE, so it also gives up its
                // space. No branch here sets the row back to VISIBLE.
                if (!ObjectUtils.isEmpty(dataBean.inviteCode)) {
                    /**保存邀请码到本地 */
                    UserInfoManager.getInstance(mActivity).saveUserInfo(dataBean);
                    // The code is also stored under the preference key inviter_my_code.
                    SPUtils.getInstance(mActivity).putString("inviter_my_code", dataBean.inviteCode).apply();
                    tv_user_invite_code.setText(dataBean.inviteCode);

                } else {
                    rl_container_user_invite_code.setVisibility(View.GONE);
                }
                break;
            case REQUEST_UPDATE_USER_SEX:
                // The gender label was already set when the option was picked, so only the server
                // message is shown.
                ToastUtils.show(mActivity, result.msg);
                break;
            case REQUEST_UPDATE_USER_AVATAR:
                ToastUtils.show(mActivity, result.msg);
                // The profile is fetched again, so the new avatar shows.
                mNetClient.requestUserInfo(REQUEST_USER_INFO, 1);
                break;
            case REQUEST_UPDATE_USER_BIRTHDAY:
                ToastUtils.show(mActivity, result.msg);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first invite-code tap and reused after that; its write-success listener
     * closes it.
     */
    private ShareDialog mDialog;

    private void showShareDialog() {
        if (mDialog == null) {
            mDialog = new ShareDialog(mActivity);
            mDialog.setOnWriteSuccessListener(new ShareDialog.OnWriteSuccessListener() {
                @Override
                public void onWriteSuccess() {
                    mDialog.dismiss();
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void onLoadFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg);
    }

    @Override
    public void onServerFail(int requestCode, int loadType, ApiException e) {
        ToastUtils.showServerFail(mActivity);
    }

    @Override
    public void onUnknownError(int requestCode, int loadType, ApiException e) {
        ToastUtils.show(mActivity, e.msg + ":" + e.code);
    }

    @Override
    public void onLoadComplete(int requestCode, int loadType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * The gender picker, built once in initOptionPicker and shown from processClick.
     */
    private OptionsPickerView pvOptions;
    /**
     * These are parallel arrays: entry i of mSexs, mSexStrs and mSexCodes together make one
     * SexBean. All three arrays must stay the same length.
     */
    private List<SexBean> options1Items = new ArrayList<>();
    private int[] mSexs = {0, 1, 2};
    private String[] mSexStrs = {"未知", "男", "女"};
    private String[] mSexCodes = {"U", "M", "F"};

    /**
     * Must run only once, since each call appends three more entries to options1Items. Index 0,
     * 未知, is highlighted when the picker first opens. Picking an entry shows its label and sends
     * its numeric sex value. For example, choosing 女 at index 2 sends "2", the same code the
     * gender switch in onLoadSuccess maps back to 女.
     */
    @SuppressWarnings("all")
    private void initOptionPicker() {
        for (int i = 0; i < mSexs.length; i++) {
            SexBean sexBean = new SexBean(mSexs[i], mSexStrs[i], mSexCodes[i]);
            options1Items.add(sexBean);
        }

        //选项选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                tv_user_sex.setText(tx);
                // sex becomes a string by concatenation and is sent as the fourth argument; the
                // other fields are empty strings.
                mNetClient.requestUpdateUserInfo(REQUEST_UPDATE_USER_SEX, "",
                        "", "", options1Items.get(options1).sex + "",
                        "", "", "", "", "");
            }
        })
                .setTitleText("性别选择")
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleSize(16)
                .setTitleColor(Color.parseColor("#333333"))
                .setSubCalSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(ColorUtils.getColor(R.color.colorAppTheme))
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .isRestoreItem(true)     //切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOutSideColor(0x9A000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();


        // pvOptions is declared without a type argument, so the list is passed as a raw List; the
        // @SuppressWarnings above covers the unchecked call.
        pvOptions.setPicker((List) options1Items);
    }
}
