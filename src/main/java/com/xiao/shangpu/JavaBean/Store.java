/*
 * Data for one store: its images and a price table keyed by bed count. Only id and name have
 * setters; the rest are read-only.
 */
package com.xiao.shangpu.JavaBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Held by Room, so it serializes.
 */
public class Store implements Serializable {

    private int id;
    private String name;
    private String address;
    private List<ImageJB> images;
    //床位数 -> 月租金, 如 {"4": "800", "2": "1000"}
    private Map<String, String> price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public List<ImageJB> getImages() {
        return images;
    }

    /**
     * Returns the map itself. Keys are strings, so a lookup takes "4", not the int 4.
     */
    public Map<String, String> getPrice() {
        return price;
    }
}
