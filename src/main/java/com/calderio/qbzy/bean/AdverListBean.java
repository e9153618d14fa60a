/*
 * Holds one home carousel entry: the image to load and the address opened on tap, both strings
 * kept as received with no checks.
 */
package com.calderio.qbzy.bean;

/**
 * 首页轮播图
 */
public class AdverListBean {
    private String adverImg;      //图片地址
    private String linkAddress;   //点击跳转地址

    public String getAdverImg() {
        return adverImg;
    }

    public void setAdverImg(String adverImg) {
        this.adverImg = adverImg;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }
}
