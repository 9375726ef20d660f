/*
 * Public fields holding one month's order counts, mileage and price, with no logic.
 */
package com.mivirix.distribution.my.adapter;

public class OrderCountBean {
    public int assignNum;
    public int cancelNum;
    public int completeNum;
    public int damageNum;
    public double deliverMileage;
    public int deliverPrice;
    public int robNum;
    public int toNum;
    public int yearMonth;
}
