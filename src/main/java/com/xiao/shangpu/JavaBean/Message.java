package com.xiao.shangpu.JavaBean;

import java.io.Serializable;

/**
 * A notice; passed to NoticeDetailActivity as the serializable "message" extra.
 */
public class Message implements Serializable {
    private int msg_kind;//2:报修
    private String msg_content;
    private String created_at;

    public int getMsg_kind() {
        return msg_kind;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
