/*
 * Holds the bottom navigation response: a list of items, each with a title, a normal and a
 * selected image, a skip type, an on/off status and a skip target.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * @explain: 底部导航
 */
public class MainBottomNavDataBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public List<NavItemBean> content;
    }

    public class NavItemBean{
        public String title;
        public String img;
        public String img_select;
        /**
         * 跳转类型0=无跳转，1=链接内部，2=链接外部，3=优惠券，4=商品详情，5=店铺首页
         */
        public int skip_type;
        /**
         * 状态1=开启，2=关闭
         */
        public int status;
        /**
         * The skip target is wrapped in an object that holds only its id string.
         */
        public SkipValueBean skip_value;
    }

    public class SkipValueBean{
        public String id;
    }
}
