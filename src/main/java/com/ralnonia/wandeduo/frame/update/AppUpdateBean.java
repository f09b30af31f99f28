/*
 * Update-check response: NetResult plus a data object with the new version's text fields, the
 * integer mode the dialog reads for forced updates, and the download path.
 */
package com.ralnonia.wandeduo.frame.update;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

public final class AppUpdateBean extends NetResult {
    public DataBean data;

    public class DataBean {
        public String version_name;
        public String build;
        public String code;
        public String note;
        public String status;
        public String versionType;
        //    更新类型 0 稍微更新 1大版本更新 2强制更新
        public int mode;
        public String path;
        public String forceUpdateVersion;
        public String needUpdateVersion;
    }
}
