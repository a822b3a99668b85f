/*
 * Plain record of one log entry: the int fields id, to_id, from_id, kind and ext, and the string
 * fields code, desc, fund, revenue_type and the two timestamps. Each field has a setter and a
 * getter that only store and return the value.
 */
package com.xiao.shangpu.JavaBean;

public class Logs {
    /**
     * Int fields default to 0 until set, so an unset id cannot be told apart from a zero one.
     */
    private int id;
    private int to_id;
    private int from_id;
    private String code;
    private String desc;
    /**
     * fund and the timestamps are kept as text, so any arithmetic or date handling needs parsing
     * by the caller.
     */
    private String fund;
    private String created_at;
    private String updated_at;
    private String revenue_type;
    private int kind;
    private int ext;

    public void setId(int id) {
        this.id = id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setRevenue_type(String revenue_type) {
        this.revenue_type = revenue_type;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getId() {

        return id;
    }

    public int getTo_id() {
        return to_id;
    }

    public int getFrom_id() {
        return from_id;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFund() {
        return fund;
    }

    public String getRevenue_type() {
        return revenue_type;
    }

    public int getKind() {
        return kind;
    }

    public int getExt() {
        return ext;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
