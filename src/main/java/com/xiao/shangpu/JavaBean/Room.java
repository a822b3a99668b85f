/*
 * Read-only data for one room: every field has a getter and none has a setter, so values arrive
 * only by deserialization or reflection. Its images and Store come with it when a Room is
 * serialized.
 */
package com.xiao.shangpu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Held by Beds inside the saved UserInfo, so it and its Store and images serialize.
 */
public class Room implements Serializable {

    private int id;
    private int store_id;
    private String name;
    private String room_no;
    private int bed_num;
    private String gender;//" ":不限 m:男 f:女
    private String unit;
    /**
     * price and deposit_price are whole ints. unit is kept as a separate string beside them.
     */
    private int price;
    private int deposit_price;
    private List<ImageJB> images;
    private Store store;

    public int getId() {
        return id;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getName() {
        return name;
    }

    public String getRoom_no() {
        return room_no;
    }

    public int getBed_num() {
        return bed_num;
    }

    public String getGender() {
        return gender;
    }

    public String getUnit() {
        return unit;
    }

    public int getPrice() {
        return price;
    }

    public int getDeposit_price() {
        return deposit_price;
    }

    /**
     * Returns the field's own list, so a change to it changes this Room.
     */
    public List<ImageJB> getImages() {
        return images;
    }

    public Store getStore() {
        return store;
    }
}
