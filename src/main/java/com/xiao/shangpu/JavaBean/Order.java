/*
 * Plain record of an order, with a nested Room, UserInfo and list of Beds; each field has a setter
 * and a getter. Most accessors only store and return the value. The exceptions are the deposit and
 * payment price getters, which substitute "0" for null, and the description and content getters,
 * which return their String fields typed as Object. UserFundActivity uses getId to fetch payment
 * parameters for an order.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class Order {

    /**
     * Int ids, counts and status codes default to 0 when unset, so a 0 cannot be told apart from a
     * missing value.
     */
    private int id;
    private String order_no;
    private int kind;
    private int user_id;
    private int room_id;
    private int reservation_record_id;
    /**
     * Prices are held as strings, except arrears_price, which is an int; callers must parse the
     * strings before doing arithmetic.
     */
    private String price;
    private String rent_price;
    private String deposit_price;
    private String payment_price;
    private String description;
    private String content;
    private String start_date;
    private String end_date;
    private int months;
    private int status;
    private String created_at;
    private String updated_at;
    /**
     * pay_time, refund_time, refund_apply_time and remark are typed Object, so their runtime type
     * depends on what assigned them, and callers must check it before use.
     */
    private Object pay_time;
    private int pay_type;
    private int payment_id;
    private Object refund_time;
    private Object refund_apply_time;
    private int refund_result;
    private String refund_apply_price;
    private String refund_price;
    private int manger_id;
    private Object remark;
    private String scheduled_start_date;
    private String scheduled_end_date;
    private int arrears_price;
    private String detail_url;
    private Room room;
    private int arrears_months;
    private String unit_price;
    /**
     * room, user and beds hold nested objects by reference; setters store and getters return the
     * same instances.
     */
    private UserInfo user;

    /**
     * unit_price is returned as stored, without the null default that the deposit and payment
     * getters apply.
     */
    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * pay_months sits among the methods but is an ordinary field like the others, separate from
     * months.
     */
    private int pay_months;

    public int getArrears_months() {
        return arrears_months;
    }

    public void setArrears_months(int arrears_months) {
        this.arrears_months = arrears_months;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * getBeds returns the stored list itself, so a caller's changes to it show up in this order.
     */
    private List<Beds> beds;

    public List<Beds> getBeds() {
        return beds;
    }

    public void setBeds(List<Beds> beds) {
        this.beds = beds;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getPay_months() {
        return pay_months;
    }

    public void setPay_months(int pay_months) {
        this.pay_months = pay_months;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setReservation_record_id(int reservation_record_id) {
        this.reservation_record_id = reservation_record_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setPay_time(Object pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setRefund_time(Object refund_time) {
        this.refund_time = refund_time;
    }

    public void setRefund_apply_time(Object refund_apply_time) {
        this.refund_apply_time = refund_apply_time;
    }

    public void setRefund_result(int refund_result) {
        this.refund_result = refund_result;
    }

    public void setRefund_apply_price(String refund_apply_price) {
        this.refund_apply_price = refund_apply_price;
    }

    public void setRefund_price(String refund_price) {
        this.refund_price = refund_price;
    }

    public void setManger_id(int manger_id) {
        this.manger_id = manger_id;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setScheduled_start_date(String scheduled_start_date) {
        this.scheduled_start_date = scheduled_start_date;
    }

    public void setScheduled_end_date(String scheduled_end_date) {
        this.scheduled_end_date = scheduled_end_date;
    }

    public void setArrears_price(int arrears_price) {
        this.arrears_price = arrears_price;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public int getId() {

        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getKind() {
        return kind;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getReservation_record_id() {
        return reservation_record_id;
    }

    public String getPrice() {
        return price;
    }

    public String getRent_price() {
        return rent_price;
    }

    /**
     * Returns "0" instead of null, so a missing deposit reads as zero; for example, after
     * setDeposit_price(null), getDeposit_price() gives "0".
     */
    public String getDeposit_price() {
        return deposit_price== null ? "0" : deposit_price;
    }

    /**
     * Same null-to-"0" rule as the deposit getter; an empty string is returned as is, not
     * replaced.
     */
    public String getPayment_price() {
        return payment_price == null ? "0" : payment_price;
    }

    /**
     * The String field comes back typed as Object, so callers must cast it or call toString to use
     * it as text.
     */
    public Object getDescription() {
        return description;
    }

    /**
     * Same widening to Object as getDescription.
     */
    public Object getContent() {
        return content;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getMonths() {
        return months;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Object getPay_time() {
        return pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public Object getRefund_time() {
        return refund_time;
    }

    public Object getRefund_apply_time() {
        return refund_apply_time;
    }

    public int getRefund_result() {
        return refund_result;
    }

    public String getRefund_apply_price() {
        return refund_apply_price;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public int getManger_id() {
        return manger_id;
    }

    public Object getRemark() {
        return remark;
    }

    public String getScheduled_start_date() {
        return scheduled_start_date;
    }

    public String getScheduled_end_date() {
        return scheduled_end_date;
    }

    public int getArrears_price() {
        return arrears_price;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
