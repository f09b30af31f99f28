package com.zj.zjsdk.ad.yw;

/** One task of the YW task wall, as its task list gives it; id and type open it (clickTask). */
public class ZjYwTaskBean {
    /**
     * The task's id and type go back to the wall as they are, to open the task.
     */
    public int id;
    public int type;
    public String title;
    /**
     * A text, shown as the wall gives it.
     */
    public String reward;
}
