/*
 * Describes one item of the registration material form: a title, a required marker, a tip line, a
 * list of image slots and a flag for the identity-card item. getAuthInfoList builds the fixed set
 * of three items in display order: identity card, practice certificate, then title certificate.
 */
package com.calderio.qbzy.bean;

import java.util.ArrayList;
import java.util.List;

public class AuthInfoBean {
    private String title;             //标题
    private boolean must = false;     //标题旁的小红点
    private String tip;               //提示语
    private List<String> imgList;     //图片集合
    private boolean isIdentification = false;   //是否是身份认证


    public boolean isIdentification() {
        return isIdentification;
    }

    public void setIdentification(boolean identification) {
        isIdentification = identification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Private, so the image list can only be set inside this class, as getAuthInfoList does;
     * callers read it through getImgList.
     */
    private void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    /**
     * 获取注册认证需要的材料
     *
     * @return
     */
    public static List<AuthInfoBean> getAuthInfoList() {

        // New beans and lists are built on every call, so a caller may change the returned items
        // without affecting what other callers receive.
        List<AuthInfoBean> list = new ArrayList<>();

        AuthInfoBean bean1 = new AuthInfoBean();
        bean1.setTitle("上传身份证");
        bean1.setTip("请上传您的身份证(正反面)");
        bean1.setMust(true);
        bean1.setIdentification(true);
        // The entry count matches the pages named in the tip: two here for the front and back,
        // then three and two for the certificate pages below.
        List<String> imgList1 = new ArrayList<>();
        imgList1.add("");
        imgList1.add("");
        bean1.setImgList(imgList1);
        list.add(bean1);

        AuthInfoBean bean2 = new AuthInfoBean();
        bean2.setTitle("上传执业证");
        bean2.setTip("请上传您的执业证(第2、3、4页)");
        bean2.setMust(true);
        bean2.setIdentification(false);
        List<String> imgList2 = new ArrayList<>();
        imgList2.add("");
        imgList2.add("");
        imgList2.add("");
        bean2.setImgList(imgList2);
        list.add(bean2);

        AuthInfoBean bean3 = new AuthInfoBean();
        bean3.setTitle("上传职称证");
        bean3.setTip("请上传您的职称证(第2、3页)");
        bean3.setMust(false);
        bean3.setIdentification(false);
        List<String> imgList3 = new ArrayList<>();
        imgList3.add("");
        imgList3.add("");
        bean3.setImgList(imgList3);
        list.add(bean3);

        return list;
    }
}
