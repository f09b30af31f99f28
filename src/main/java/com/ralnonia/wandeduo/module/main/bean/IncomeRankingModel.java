/*
 * The body of the ranking response: data wraps a count and a list of rows, each with a user's
 * nickname, avatar and income. There are only getters, so the values come from deserialisation.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * Response model for the income ranking (api/user/income/ranking): the users with the highest
 * income, highest first.
 */
public final class IncomeRankingModel extends NetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListsBean> lists;

        public int getCount() {
            return count;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String nickName;
            private String avatar;
            /**
             * A double, so amounts carry floating-point rounding.
             */
            private double income;

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public double getIncome() {
                return income;
            }
        }
    }
}
