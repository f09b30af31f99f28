/*
 * Holds a page configuration response. data carries the page id, title, background end color and a
 * list of modules, and each module carries its style, display flags, margins and a list of items.
 * All members are public fields with no logic, so callers read them directly. The nested classes
 * are non-static inner classes, so creating one with new needs an enclosing ConfigDataBean
 * instance.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * @explain: 获取配置数据
 */
public final class ConfigDataBean extends NetResult {

    /**
     * A single page object, which in turn holds the module list.
     */
    public DataBean data;

    public class DataBean {
        /**
         * 数据id
         */
        public String module_id;
        /**
         * title
         */
        public String title;
        /**
         * 底部背景结束色
         */
        public String page_bg_end_color;
        /**
         * 模块内容
         */
        public List<ModuleBean> content;
    }

    /**
     * Uses the same module_id field name as DataBean, but the two fields sit on separate objects.
     */
    public class ModuleBean {
        public String module_id;
        /**
         * 模块标题
         */
        public String module_name;
        /**
         * 结束类型
         */
        public int module_type;
        /**
         *模块样式，搜索=搜索栏，banner=模块样式ID
         */
        public int module_style;
        public int select_index;
        public String select_color;
        /**
         *按钮文字
         */
        public String button_text;
        /**
         *0：图片上传；1：网址链接
         */
        public int img_type;
        /**
         * img1, img2 and img3 are separate string fields rather than a list, so a fourth image
         * would need a new field.
         */
        public String img1;

        public String img2;

        public String img3;

        /**
         *可滚动个数
         */
        public int scrollable_num;
        /**
         *缩放
         */
        public float scale;

        /**
         * bg_scale is a float kept apart from scale, so the background and the content can carry
         * different factors.
         */
        public float bg_scale;

        /**
         *指示器样式:0=圆点，1=方块
         */
        public int indicator_style;
        /**
         *楼层数量
         */
        public int number;
        /**
         *楼层站标题
         */
        public int show_title;
        /**
         *楼层站名字
         */
        public int show_name;
        /**
         *楼层站展示价格
         */
        public int show_price;
        /**
         *楼层站原始价格
         */
        public int show_original_price;
        /**
         *楼层站显示按钮
         */
        public int show_button;
        /**
         *楼层站展示购买
         */
        public int show_buy;
        /**
         *加入购物车
         */
        public int show_cart;
        /**
         *显示说明
         */
        public int show_explain;
        /**
         * 购物车样式:按钮样式；0文字，1购物车
         */
        public int cart_style;

        /**
         * buy_style is an int stored next to cart_style, whose comment gives 0 for text and 1 for
         * a cart.
         */
        public int buy_style;

        /**
         *左边距
         */
        public int margin_left;
        /**
         *右边距
         */
        public int margin_right;
        /**
         *上边距
         */
        public int margin_top;
        /**
         *下边距
         */
        public int margin_bottom;
        /**
         *模块内容列表
         */
        public List<ModuleItemBean> module_data;

        /**
         * ModuleItemBean also has fields named bg_img and color, so module-level and item-level
         * values are stored apart.
         */
        public String bg_img;

        public String color;

    }

    /**
     * One entry of module_data, and bg_type picks whether it shows a plain color, a gradient or a
     * background image.
     */
    public class ModuleItemBean{
        /**
         *图片
         */
        public String img;
        /**
         *副标题
         */
        public String sub_title;
        /**
         *区域图像样式，0=纯色，1=渐变色，2=背景图
         */
        public int bg_type;
        /**
         *渐变色的开始颜色
         */
        public String bg_start_color;
        /**
         *	渐变色的结束颜色
         */
        public String bg_end_color;

        public String bg_img;

        public String color;

        /**
         * amount is a double, the only fractional field in this item.
         */
        public double amount;
        /**优惠券*/
        public String coupon_id;
        /**显示更多商品*/
        public int show_more;
        /**标题放置位置*/
        public int title_align;
        /**
         *	跳转类型0=无跳转，1=链接内部，2=链接外部，3=优惠券，4=商品详情，5=店铺首页
         */
        public int skip_type;

        public int status;

        public int img_type;
        /**商品ID*/
        public String page_id;
        /**描述*/
        public String description;

        public int column;

        public String title;

        public int x;//文字位置
        public int y;//文字大小
        public int row;//箭头位置
    }

}
