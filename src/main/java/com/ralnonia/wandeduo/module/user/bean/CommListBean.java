/*
 * Data holder extending NetResult whose data field pairs a count with a list of CommInfoBean
 * records.
 */
package com.ralnonia.wandeduo.module.user.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

public final class CommListBean extends NetResult {

    public DataBean data;

    public class DataBean {
        public int count;
        public List<CommInfoBean> lists;
    }

}
