/*
 * Holds one page of comment records together with paging data: current page, page size, page count
 * and total. Each RecordsBean is one comment, whose getters replace missing text with placeholder
 * strings for display.
 */
package com.mivirix.distribution.my.bean;

import android.support.tool.ArrayList;
import android.text.TextUtils;

public class CommentBean {

    public Object countId;
    public int current;
    public boolean hitCount;
    public Object maxLimit;
    public boolean optimizeCountSql;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    public ArrayList<RecordsBean> records;

    public static class RecordsBean {

        public int anonymous;
        public int auth;
        public String comment;
        public String createIp;
        public String createTime;
        public int deliverId;
        public String deliverUserName;
        public int fromType;
        public int id;
        public int merId;
        public Object orderDetailId;
        public int orderId;
        public String orderNo;
        public Object parentId;
        public String replayLabels;
        public int score;
        public int siteId;
        public int status;
        public int storeId;
        public int uid;
        /**
         * The "" default makes getUserName return the anonymous label when no name is set.
         */
        public String userName="";
        public String userPhone;


        public String getUserName() {
            return TextUtils.isEmpty(userName) ? "匿名用户" : userName;
        }
        public String getComment() {
            // Treats the literal text "null" the same as an empty comment and shows the no-comment
            // placeholder for both.
            return TextUtils.isEmpty(comment) || "null".equals(comment) ? "用户未发表评论" : comment;
        }

    }
}
