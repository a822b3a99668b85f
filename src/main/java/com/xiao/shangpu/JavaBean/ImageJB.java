/*
 * Serializable pair of image strings with getters and setters, so an instance can be put into a
 * Bundle as a whole.
 */
package com.xiao.shangpu.JavaBean;

import java.io.Serializable;

public class ImageJB implements Serializable {
    private String img_o;
    private String img_b;

    public String getImg_b() {
        return img_b;
    }

    public void setImg_b(String img_b) {
        this.img_b = img_b;
    }

    public String getImg_o() {
        return img_o;
    }

    public void setImg_o(String img_o) {
        this.img_o = img_o;
    }
}
