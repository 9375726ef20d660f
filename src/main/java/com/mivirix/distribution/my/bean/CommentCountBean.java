/*
 * Summary counts of comments by kind, with an overall score and a praise rate held as a double.
 */
package com.mivirix.distribution.my.bean;

public class CommentCountBean {
    public int commentNum;
    public int comprehensiveScore;
    public int deliverOrderNum;
    public int middleNum;
    public int negativeNum;
    public int noComment;
    public int praiseNum;

    public double praiseRate;
}
