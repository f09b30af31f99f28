/*
 * Plain record with a String id, times, page_id, details, int coin and money, and a selected flag.
 */
package com.ralnonia.wandeduo.module.user.bean;

public class MoneyBean {
    public String id;
    public String createTime;
    public String end_time;
    public String page_id;
    public String details;
    public int coin;
    public int money;
    public boolean selected;
}
