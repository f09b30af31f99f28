/*
 * Holds a game recommendation response: a count and a list of entries with ids, a name, an image
 * URL and an introduction.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * @explain: 游戏推荐
 */
public final class GameRecommendBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int count;
        public List<InfoBean> lists;
    }

    public class InfoBean{
        public int ad_id;
        /**
         * ADID is a String held alongside the int ad_id.
         */
        public String ADID;
        public String ADNAME;
        public String IMGURL;
        public String INTRO;
    }


}
