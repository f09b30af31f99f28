/*
 * Keeps the logged-in user's data in SharedPreferences through SPUtils, behind a single shared
 * instance. Login state depends only on whether a non-empty token is stored. Each getInstance call
 * replaces the static SPUtils with the one for the given Context, so getInstance must run before
 * any other method. Logout clears the token, the user id and the inviter keys, then posts
 * NOTIFY_LOGOUT on EventBus.
 */
package com.ralnonia.wandeduo.module.user;

import android.content.Context;

import com.ralnonia.baselibrary.utils.ObjectUtils;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.domain.event.TypeEvent;
import com.ralnonia.wandeduo.module.user.bean.UserBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前登录用户信息
 */
public class UserInfoManager {

    /**
     * Static and shared by all callers; it is null until getInstance first runs.
     */
    private static SPUtils mSPUtils;

    private UserInfoManager() {
    }

    /**
     * The instance is created when Holder is first touched, and class initialisation makes that
     * happen only once.
     */
    private static class Holder {
        private static UserInfoManager instance = new UserInfoManager();
    }

    public static UserInfoManager getInstance(Context context) {
        mSPUtils = SPUtils.getInstance(context);
        return Holder.instance;
    }

    public void saveToken(String token) {
        mSPUtils.putString("token", token).apply();
    }

    public void savePhone(String phone) {
        mSPUtils.putString("user_phone", phone).apply();
    }

    public void saveUserId(String userId) {
        mSPUtils.putString("user_id", userId).apply();
    }

    public void saveInviteCode(String code) {
        mSPUtils.putString("user_invite_code", code).apply();
    }
    public String getInviteCode() {
        return mSPUtils.getString("user_invite_code","");
    }
    public String getToken() {
        return mSPUtils.getString("token", "");
    }

    /**
     * Removes only the token and user_id; phone, avatar, name and invite code stay stored.
     */
    public void clearToken() {
        mSPUtils.remove("token").apply();
        mSPUtils.remove("user_id").apply();
    }

    public boolean isLogin() {
        return ObjectUtils.isNotEmpty(getToken());
    }

    public void saveUserInfo(UserBean.DataBean dataBean) {
        mSPUtils.putString("user_phone", dataBean.phonenumber).apply();
        mSPUtils.putString("user_avatar", dataBean.avatar).apply();
        mSPUtils.putString("user_name", dataBean.nickName).apply();
        mSPUtils.putString("user_id", dataBean.id).apply();
        mSPUtils.putString("user_invite_code", dataBean.inviteCode).apply();
    }

    /**
     * Clears only the inviter_info keys, not the ones saveUserInfo writes.
     */
    public void clearUserInfo() {
        mSPUtils.remove("inviter_info_name").apply();
        mSPUtils.remove("inviter_info_avatar").apply();
        mSPUtils.remove("inviter_info_gender").apply();
        mSPUtils.remove("inviter_info_user_id").apply();
    }

    public void dealWithLogout() {
        // The token is cleared before the event is posted, so subscribers that call isLogin get
        // false.
        clearToken();
        clearUserInfo();
        EventBus.getDefault().post(new TypeEvent(TypeEvent.NOTIFY_LOGOUT));
        System.out.println("=====netResult.code========" + 401 + "============dealWithLogout=============");
    }

    public void dealWithLogin() {

    }

    public String getUserInfo() {
        return "";
    }
}
