/*
 * Single event object passed through EventBus, where the int type selects the action and the
 * optional data carries a payload. Subscribers branch on type, so every constant here must keep a
 * distinct value. A new code must not reuse any existing number, including look-alikes such as
 * 310, 316 and 3110.
 */
package com.ralnonia.wandeduo.domain.event;

public class TypeEvent {

    public static final int EG = 0;

    public static final int NOTIFY_LOGIN = 10;
    public static final int NOTIFY_LOGOUT = 11;
    public static final int SHOW_HOME_FRAGMENT = 12;
    public static final int SHOW_MEMBER_FRAGMENT = 13;
    public static final int WX_LOGIN_CODE = 310;


    public static final int REFRESH_MINE_ORDER_FRAGMENT = 21;

    public static final int REFRESH_MINE_FRAGMENT= 22;

    public static final int REFRESH_MEMBER_FRAGMENT= 23;

    public static final int REFRESH_AFTER_SALE_DETAIL_ACTIVITY= 50;


    public static final int REFRESH_YUSHOU_ORDER_ACTIVITY = 60;


    public static final int REFRESH_ALL_ORDER_FRAGMENT = 30;
    public static final int REFRESH_WAIT_PAY_ORDER_FRAGMENT = 31;
    public static final int REFRESH_WAIT_RECEIVE_ORDER_FRAGMENT = 32;
    public static final int REFRESH_HAS_FINISHED_ORDER_FRAGMENT = 33;

    public static final int REFRESH_ORDER_DETAIL_ACTIVITY = 40;
    public static final int NOTIFY_CART_CHANGED = 70;
    public static final int NOTIFY_HIDE_HOME_SPELL_GROUP_DIALOG = 80;

    public static final int REFRESH_AFTER_SALE_FRAGMENT = 71;

    public static final int REFRESH_ADDRESS_ACTIVITY = 20;

    public static final int TO_BIND_FRIEND = 99;  //绑定手机或绑定好友

    /**
     * TO_CLOSE1, TO_CLOSE2 and TO_CLOSE3 are posted by the three guide step components when their
     * overlay is tapped.
     */
    public static final int TO_CLOSE1 = 1310;

    public static final int TO_CLOSE2 = 3110;

    public static final int TO_CLOSE3 = 316;
    public static final int REWARD_VIDEO_AD_BACK = 100;

    public static final int REWARD_NEW_PERSON = 540;  //新人奖励


    public static final int PLAY_REWARD_VIDEO = 510;

    public static final int TO_SHARE_FRIEND = 101;

    /**
     * Both fields are public and mutable, so a subscriber sees any change made to them after
     * posting.
     */
    public int type;
    /**
     * Remains null when the one-argument constructor is used, so subscribers must check it before
     * casting.
     */
    public Object data;

    public TypeEvent(int type) {
        this.type = type;
    }

    /**
     * The payload type is not fixed, and a receiver has to know which class goes with each type
     * code.
     */
    public TypeEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
