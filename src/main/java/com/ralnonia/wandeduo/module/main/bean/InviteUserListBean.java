/*
 * Holds an invited-user list response with a count and a list of users.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * @explain: 邀请好友
 */
public final class InviteUserListBean extends NetResult {

    public DataBean data;


    public class DataBean {
        public int count;
        public List<UserBean> lists;
    }

    /**
     * InviterAdapter reads nickName, intro and avatar from each of these entries.
     */
    public class UserBean{
        public String avatar;
        public String birthday;
        public String gender;
        public int id;
        public String intro;
        public String nickName;
    }


}
