/*
 * Network response whose data carries a list of strings on top of NetResult.
 */
package com.ralnonia.wandeduo.domain.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

public final class StringArrBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public List<String> lists;
    }
}
