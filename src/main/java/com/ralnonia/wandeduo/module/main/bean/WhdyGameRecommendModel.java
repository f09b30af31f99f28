/*
 * Holds listing data as a tree of plain mutable objects. The outer model carries a DataBean, which
 * carries a list of ListsBean entries, and each entry may point to one FirstTrialBean and one
 * FirstPaymentBean. No method does more than store or return a field, so any rule about meaning,
 * ranges or required values lives in the code that fills and reads these objects. Nothing is
 * copied or checked on the way in or out: setters keep the reference they are given and getters
 * return that same reference. Unset fields keep Java defaults, null for references and 0 for
 * numbers.
 */
package com.ralnonia.wandeduo.module.main.bean;

import com.ralnonia.baselibrary.frame.net.request.NetResult;

import java.util.List;

/**
 * Final, so the top of the tree can't be subclassed, while the nested static classes stay open to
 * it; this class adds only the data field to what NetResult provides.
 */
public final class WhdyGameRecommendModel extends NetResult{

    /**
     * Null until setData is called, so code reading getData().getLists() must check both levels,
     * since either can be null.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this model.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean; null is accepted, and later getData calls then return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance exists without any outer model and can be shared between
     * models; it wraps only the list.
     */
    public static class DataBean {
        /**
         * May be null or empty, and these are different states: a for-each over null throws
         * NullPointerException, so iterating code must check for null first.
         */
        private List<ListsBean> lists;

        /**
         * No defensive copy is made: adding or removing through the returned list edits this
         * bean's list directly.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * Keeps the caller's list as it is, so later changes the caller makes to that list show up
         * here; duplicates and null elements are kept.
         */
        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One entry of the list; all of its numeric fields are primitives, so a value that was
         * never set reads as 0 and can't be told apart from a real 0.
         */
        public static class ListsBean {

            /**
             * The entry's own id, separate from product_id, advert_id and cid below and from the
             * ids inside the two nested beans; none of these are checked against each other here.
             */
            private int id;
            private String title;
            private int product_id;
            private int status;
            private int advert_id;
            private int cid;
            /**
             * The icon and banner fields are plain strings with no format check; null and an empty
             * string are both accepted and are different values.
             */
            private String product_icon;
            private String product_banner;
            private String product_banner_vertical;
            private String product_introduction;
            /**
             * period and allowance are ints with no range limit here; negative values are stored
             * unchanged.
             */
            private int period;
            private int allowance;
            /**
             * Either nested bean may be null independently of the other, so code reading
             * first_trial.getValue() or similar must check the bean first.
             */
            private FirstTrialBean first_trial;
            private FirstPaymentBean first_payment;
            /**
             * min_price and max_price are strings while price is a double, so comparing them needs
             * parsing by the caller; nothing here keeps min at or below max.
             */
            private String min_price;
            private String max_price;
            /**
             * member_income is an int here but a double in both nested beans, so moving the value
             * between levels needs a conversion; copying 2.5 down into this field needs an
             * explicit cast that drops the fraction and gives 2.
             */
            private int member_income;
            private String avg_income;
            private String min_price_desc;
            private String max_price_desc;
            /**
             * serve_start and serve_end are independent ints; this class keeps no ordering between
             * them.
             */
            private int serve_start;
            private int serve_end;
            private int line_status;
            /**
             * min_price_desc, max_price_desc and price_desc each have an int *_desc_raw partner,
             * as does member_income_desc in the nested beans but not in this class; each half is
             * set separately, so the two can disagree.
             */
            private int min_price_desc_raw;
            private int max_price_desc_raw;
            private String isbn;
            private int account_count;
            private int sort;
            private String package_url;
            private String package_name;
            /**
             * created is an int while updated is a String, so the two can't be compared without
             * converting one of them.
             */
            private int created;
            private String updated;
            private String h5_game_url;
            private int attending;
            /**
             * A double, so decimal values may not be exact in binary: 0.1 + 0.2 gives
             * 0.30000000000000004, which matters when prices are summed or compared for equality.
             */
            private double price;
            private String price_desc;
            private int price_desc_raw;
            private String member_income_desc;

            /**
             * The accessors below are not in field order; each pair reads or writes only its
             * namesake field and has no side effects.
             */
            public String getH5_game_url() {
                return h5_game_url;
            }

            public void setH5_game_url(String h5_game_url) {
                this.h5_game_url = h5_game_url;
            }

            public String getMember_income_desc() {
                return member_income_desc;
            }

            public void setMember_income_desc(String member_income_desc) {
                this.member_income_desc = member_income_desc;
            }

            public int getServe_start() {
                return serve_start;
            }

            public void setServe_start(int serve_start) {
                this.serve_start = serve_start;
            }

            public String getPackage_url() {
                return package_url;
            }

            public void setPackage_url(String package_url) {
                this.package_url = package_url;
            }

            public String getPrice_desc() {
                return price_desc;
            }

            public void setPrice_desc(String price_desc) {
                this.price_desc = price_desc;
            }

            public int getPrice_desc_raw() {
                return price_desc_raw;
            }

            public void setPrice_desc_raw(int price_desc_raw) {
                this.price_desc_raw = price_desc_raw;
            }

            public String getIsbn() {
                return isbn;
            }

            public void setIsbn(String isbn) {
                this.isbn = isbn;
            }

            public int getLine_status() {
                return line_status;
            }

            public void setLine_status(int line_status) {
                this.line_status = line_status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getMember_income() {
                return member_income;
            }

            public void setMember_income(int member_income) {
                this.member_income = member_income;
            }

            /**
             * Returns the raw double; any rounding or formatting for display is left to the
             * caller.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public int getAttending() {
                return attending;
            }

            public void setAttending(int attending) {
                this.attending = attending;
            }

            public int getMax_price_desc_raw() {
                return max_price_desc_raw;
            }

            public void setMax_price_desc_raw(int max_price_desc_raw) {
                this.max_price_desc_raw = max_price_desc_raw;
            }

            public int getServe_end() {
                return serve_end;
            }

            public void setServe_end(int serve_end) {
                this.serve_end = serve_end;
            }

            public String getProduct_introduction() {
                return product_introduction;
            }

            public void setProduct_introduction(String product_introduction) {
                this.product_introduction = product_introduction;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the nested bean by reference, so editing it also changes this entry's trial
             * data; returns null if it was never set.
             */
            public FirstTrialBean getFirst_trial() {
                return first_trial;
            }

            public void setFirst_trial(FirstTrialBean first_trial) {
                this.first_trial = first_trial;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public FirstPaymentBean getFirst_payment() {
                return first_payment;
            }

            public void setFirst_payment(FirstPaymentBean first_payment) {
                this.first_payment = first_payment;
            }

            public int getMin_price_desc_raw() {
                return min_price_desc_raw;
            }

            public void setMin_price_desc_raw(int min_price_desc_raw) {
                this.min_price_desc_raw = min_price_desc_raw;
            }

            /**
             * A plain int with no conversion, so a value above Integer.MAX_VALUE can't be held and
             * must be handled before setCreated is called.
             */
            public int getCreated() {
                return created;
            }

            public void setCreated(int created) {
                this.created = created;
            }

            public String getAvg_income() {
                return avg_income;
            }

            public void setAvg_income(String avg_income) {
                this.avg_income = avg_income;
            }

            public int getAllowance() {
                return allowance;
            }

            public void setAllowance(int allowance) {
                this.allowance = allowance;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getMin_price_desc() {
                return min_price_desc;
            }

            public void setMin_price_desc(String min_price_desc) {
                this.min_price_desc = min_price_desc;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getMax_price_desc() {
                return max_price_desc;
            }

            public void setMax_price_desc(String max_price_desc) {
                this.max_price_desc = max_price_desc;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public void setProduct_icon(String product_icon) {
                this.product_icon = product_icon;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public int getAccount_count() {
                return account_count;
            }

            public void setAccount_count(int account_count) {
                this.account_count = account_count;
            }

            public String getProduct_banner_vertical() {
                return product_banner_vertical;
            }

            public void setProduct_banner_vertical(String product_banner_vertical) {
                this.product_banner_vertical = product_banner_vertical;
            }

            public int getAdvert_id() {
                return advert_id;
            }

            public void setAdvert_id(int advert_id) {
                this.advert_id = advert_id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getProduct_banner() {
                return product_banner;
            }

            public void setProduct_banner(String product_banner) {
                this.product_banner = product_banner;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            /**
             * Static even though it is nested in ListsBean, so it holds no link back to the entry
             * that owns it; code that needs the parent must keep that reference itself.
             */
            public static class FirstTrialBean {

                private String title;
                private String value;
                /**
                 * key is an int and value is a String, stored side by side with no check that they
                 * correspond.
                 */
                private int key;
                private int hide_type;
                private int rule_cate_id;
                private int is_new;
                private String suffix;
                /**
                 * A double here, unlike the int field of the same name in ListsBean.
                 */
                private double member_income;
                private String member_income_desc;
                private String mark;
                private int member_income_desc_raw;
                private int id;
                private int advert_id;

                public String getMember_income_desc() {
                    return member_income_desc;
                }

                public void setMember_income_desc(String member_income_desc) {
                    this.member_income_desc = member_income_desc;
                }

                public int getRule_cate_id() {
                    return rule_cate_id;
                }

                public void setRule_cate_id(int rule_cate_id) {
                    this.rule_cate_id = rule_cate_id;
                }

                public int getIs_new() {
                    return is_new;
                }

                public void setIs_new(int is_new) {
                    this.is_new = is_new;
                }

                public int getMember_income_desc_raw() {
                    return member_income_desc_raw;
                }

                public void setMember_income_desc_raw(int member_income_desc_raw) {
                    this.member_income_desc_raw = member_income_desc_raw;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSuffix() {
                    return suffix;
                }

                public void setSuffix(String suffix) {
                    this.suffix = suffix;
                }

                public double getMember_income() {
                    return member_income;
                }

                public void setMember_income(double member_income) {
                    this.member_income = member_income;
                }

                public int getHide_type() {
                    return hide_type;
                }

                public void setHide_type(int hide_type) {
                    this.hide_type = hide_type;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }

                public String getMark() {
                    return mark;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public int getAdvert_id() {
                    return advert_id;
                }

                public void setAdvert_id(int advert_id) {
                    this.advert_id = advert_id;
                }
            }

            /**
             * Has the same thirteen fields as FirstTrialBean plus limit_type, but the two share no
             * supertype, so a helper written for one can't take the other without duplicating it
             * or adding a common type.
             */
            public static class FirstPaymentBean {

                private String title;
                private String value;
                private int key;
                private int hide_type;
                private int rule_cate_id;
                private int is_new;
                private String suffix;
                private double member_income;
                private String member_income_desc;
                private String mark;
                private int member_income_desc_raw;
                private int id;
                private int advert_id;
                /**
                 * The only field this bean has that FirstTrialBean lacks; it reads 0 when unset.
                 */
                private int limit_type;

                public int getLimit_type() {
                    return limit_type;
                }

                public void setLimit_type(int limit_type) {
                    this.limit_type = limit_type;
                }

                public String getMember_income_desc() {
                    return member_income_desc;
                }

                public void setMember_income_desc(String member_income_desc) {
                    this.member_income_desc = member_income_desc;
                }

                public int getRule_cate_id() {
                    return rule_cate_id;
                }

                public void setRule_cate_id(int rule_cate_id) {
                    this.rule_cate_id = rule_cate_id;
                }

                public int getIs_new() {
                    return is_new;
                }

                public void setIs_new(int is_new) {
                    this.is_new = is_new;
                }

                public int getMember_income_desc_raw() {
                    return member_income_desc_raw;
                }

                public void setMember_income_desc_raw(int member_income_desc_raw) {
                    this.member_income_desc_raw = member_income_desc_raw;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSuffix() {
                    return suffix;
                }

                public void setSuffix(String suffix) {
                    this.suffix = suffix;
                }

                /**
                 * The same double type as in FirstTrialBean, so values can be copied between the
                 * two beans without conversion.
                 */
                public double getMember_income() {
                    return member_income;
                }

                public void setMember_income(double member_income) {
                    this.member_income = member_income;
                }

                public int getHide_type() {
                    return hide_type;
                }

                public void setHide_type(int hide_type) {
                    this.hide_type = hide_type;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getKey() {
                    return key;
                }

                public void setKey(int key) {
                    this.key = key;
                }

                public String getMark() {
                    return mark;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public int getAdvert_id() {
                    return advert_id;
                }

                /**
                 * Overwrites advert_id with no check against the parent entry's advert_id, so the
                 * two can differ.
                 */
                public void setAdvert_id(int advert_id) {
                    this.advert_id = advert_id;
                }
            }
        }
    }
}
