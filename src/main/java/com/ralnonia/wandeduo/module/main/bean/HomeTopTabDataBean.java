/*
 * Holds the home top tab response: an activity entry with a skip type and title, and a list of
 * tabs that each have a page id and title. Every class here implements Serializable, and each
 * nested object, being a non-static inner class, is serialized along with its enclosing instance.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.io.Serializable;
import java.util.List;

public final class HomeTopTabDataBean extends NetResult implements Serializable {

    public DataBean data;

    public class DataBean implements Serializable {
        public ActivityBean activity;

        public List<TabItemBean> tab;
    }

    public class TabItemBean implements Serializable{
        /**
         * 页id
         */
        public String page_id;
        /**
         * 标题
         */
        public String title;
    }

    public class ActivityBean implements Serializable{
        /**
         * 跳转类型0=无跳转，1=链接内部，2=链接外部，3=优惠券，4=商品详情，5=店铺首页
         */
        public int skip_type;
        /**
         * 标题
         */
        public String title;
    }
}
