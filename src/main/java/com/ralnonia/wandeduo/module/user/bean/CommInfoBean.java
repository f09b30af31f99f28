/*
 * Plain record of id, chg, creation time, coin, money, a selected flag and details; no logic.
 */
package com.ralnonia.wandeduo.module.user.bean;

public class CommInfoBean {
    public int id;
    public String chg;
    public String createTime;
    public int coin;
    public int money;
    public boolean selected;
    public String details;
}
