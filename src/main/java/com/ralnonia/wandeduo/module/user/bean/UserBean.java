/*
 * Data holder extending NetResult whose data field carries a user profile, token and money.
 * OauthInfo, MemberShowBean and LinkBean are further nested types; of these, only LinkBean is
 * referenced, as MemberShowBean's link field.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public final class UserBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public String id;
        public String phonenumber;
        public String avatar;
        public String nickName;
        public String gender;
        public String birthday;
        public String token;
        public String inviteCode;
        public String userIntro;
        public double money;//账户余额
    }

    public class OauthInfo {

        public String wx_avatar;
        public String wx_nickname;
        /**
         * Bind states are stored as int rather than boolean, one per provider, next to that
         * provider's avatar and nickname.
         */
        public int app_wx_bind;

        public String qq_avatar;
        public String qq_nickname;
        public int app_qq_bind;
    }

    //会员页需要的数据
    public class MemberShowBean {
        public int show; //显示
        public String show_text;    //显示文字
        public String show_rmk;     //显示备注
        public String button;
        public LinkBean link;
    }

    public class LinkBean {
        public int skip_type;  //3邀请好友， 0 跳转VIP页面， 1跳转粘贴码充值
    }
}
