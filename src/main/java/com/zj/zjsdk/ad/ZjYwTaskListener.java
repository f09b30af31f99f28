package com.zj.zjsdk.ad;

import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import java.util.List;

/** A page of the YW task wall's tasks. */
public interface ZjYwTaskListener {
    /**
     * Called with one page of tasks. A task's id and type are what open it.
     */
    void onZjAdLoad(List<ZjYwTaskBean> tasks);

    /**
     * Called instead of onZjAdLoad when the task list could not be had.
     */
    void onZjAdError(ZjAdError error);
}
