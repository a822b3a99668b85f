package com.xiao.shangpu.JavaBean;

import java.io.Serializable;

/**
 * One bed of a room: kept in UserInfo (saved serialized) and passed as an extra, so it and the
 * Room and UserInfo it holds serialize.
 */
public class Beds implements Serializable {

    private int id;
    private int room_id;
    private Room room;
    private int bed_no;
    private int user_id;
    private int status;
    private String start_date;
    private String end_date;
    private UserInfo user;

    public int getId() {
        return id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public Room getRoom() {
        return room;
    }

    public int getBed_no() {
        return bed_no;
    }

    public void setBed_no(int bed_no) {
        this.bed_no = bed_no;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
