/*
 * Holds the three state images of an image-style navigation entry as strings, each either a fid or
 * an http address, so a reader has to tell the two forms apart before loading.
 */
package cn.braletor.ott.bean;

/**
 * 图片导航的三张图（fid 或 http 地址）：image1 获得焦点，image2 选中，image3 普通状态。
 */
public class NavImageBean {
    private String image1;
    private String image2;
    private String image3;

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
