/*
 * Data holder extending NetResult; its DataBean is one flat set of fields covering sign-in state,
 * counters, user profile, money, balance and coin, with no logic linking them.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public class CommBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public String code;
        public int signState; //  "signState": -1, //签到状态:-1-不显示,0-未签到,1-已签到
        public int isSigned;
        public String today;
        public String yesterday;
        public String itemId;
        public int freight;
        public int status;
        public String token;
        /**
         * repeatTimes and completionTimes are text, not int, so callers must parse them before
         * doing arithmetic.
         */
        public String repeatTimes;                    //签到次数
        public String completionTimes;                //今日需要完成的任务次数
        public String content;                      //签到内容
        public String url;
        public int maxcount;
        //首页
        public int received;
        public int paid;
        public int extract;
        public int sent;
        public String userAvatar;                   // 头像
        public String userNickName;                 // 昵称
        public String userGender;                   // 性别
        public int userId;
        public String inviteCode;
        /**
         * money and balance are doubles, so sums of them are subject to floating-point rounding.
         */
        public double money;
        public int count;
        //连续签到天数
        public int continuousSignDays;
        public double balance;
        public int coin;
        public String date;
    }
}
