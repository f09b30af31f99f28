package com.ralnonia.wandeduo.module.share.awake;

import java.util.HashMap;

/**
 * 安装或者唤醒的监听接口
 */
public interface AwakeListener {

    /**
     * 唤醒成功
     */
    void onAwake(String path, HashMap<String, String> params);

    /**
     * 出错
     * @param msg 错误信息
     */
    void onError(String msg);

}
