/*
 * Holds a url, an image and a content text, exposed through getters only, with no setters.
 */
package com.xiao.shangpu.JavaBean;

public class Share {
    private String url;
    private String image;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
