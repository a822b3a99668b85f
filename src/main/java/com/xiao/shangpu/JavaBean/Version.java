/*
 * Holds one app-version record: a version name and int code, a title, a download url, content
 * text, and int time, status and app values. Each value is read through a getter.
 */
package com.xiao.shangpu.JavaBean;

public class Version {

    private String version;//版本号
    private String title;//版本名称
    private int version_code;//代码号
    private String url;//地址
    private String content;
    private int time;
    private int status;
    private int app;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public String getVersion() {
        return version;
    }

    /**
     * title is the only field without a setter, so it stays null unless something other than these
     * setters assigns it.
     */
    public String getTitle() {
        return title;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getApp() {
        return app;
    }
}
