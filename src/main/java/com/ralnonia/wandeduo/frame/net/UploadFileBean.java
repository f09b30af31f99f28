/*
 * Upload response: NetResult plus a data object whose only field is a url string.
 */
package com.ralnonia.wandeduo.frame.net;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public final class UploadFileBean extends NetResult {
    public DataBean data;

    public class DataBean {
        public String url;
    }
}
