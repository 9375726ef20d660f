package com.mivirix.distribution.wallet.view;

/**
 * Plain holder for one area record; level (1, 2, 3) and parentId link records into the province,
 * city and district tree that AreaLayout builds.
 */
public class AreaBean {
    public String name = "";
    public String code = "";
    public int id;
    public String parentId = "";
    public String parentCode = "";
    public int level;
    public String status;
    public Object address;
    public String nameEn;
    public int sort;
    public String shortnameEn;
}
