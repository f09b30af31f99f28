/*
 * The body of the discover response: data wraps a list of rows. Each row names a game (advert id,
 * name and icon), a member (nickname, avatar and income) and when the entry was created. There are
 * only getters, so the values come from deserialisation, and a field the payload leaves out stays
 * null or zero.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * Response model for the discover call (api/whdy_game/discover): who earned what on which game.
 * The fields keep the payload's snake_case names, since Gson binds them by name.
 */
public final class WhdyGameDiscoverModel extends NetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            /**
             * An int here, while GameDyDetailActivity.start takes the advert id as a String, so it
             * has to be converted before it is passed on.
             */
            private int advert_id;
            private String product_name;
            private String product_icon;
            private String member_nickname;
            private String member_avatar;
            private String member_income;
            /** Seconds since the epoch. */
            private long created;

            public int getAdvert_id() {
                return advert_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_income() {
                return member_income;
            }

            /**
             * Multiply by 1000 to get the milliseconds a Date needs, for example before formatting
             * it with TimeUtils.date2String.
             */
            public long getCreated() {
                return created;
            }
        }
    }
}
