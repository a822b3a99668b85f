/*
 * Carries one user's profile as a Serializable bean: identity and contact strings, an enterprise
 * link with its audit code, identity-document image paths, profile extras, a list of Beds, and
 * money, deposit, utility-balance and wifi values. Only getAvatar, getGender and getNick shape
 * what they return. All other accessors read or write a field unchanged. toString prints only part
 * of the state. Fields typed Object accept any value, and int fields read 0 until set.
 */
package com.xiao.shangpu.JavaBean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable writes every non-transient field, so beds and the three Object fields must hold
 * serializable values at runtime or serialization fails.
 */
public class UserInfo implements Serializable{

    /**
     * id, user_type, status and the other int fields read 0 until set, so 0 cannot be told apart
     * from a value never received.
     */
    private int id;
    private String username;
    /**
     * Stored raw: getNick substitutes username when this is null or empty, but toString prints
     * this raw value.
     */
    private String nick;
    private String mobile;

    //直接书写头像路径的
    private String avatar;

    private int user_type;



    private int status;

    //企业认证时的头像地址
    private Object auth_avatar;


    private int enterprise_id;
    /**
     * Kept as the raw code; neither the getter nor the setter checks that it lies in 0..2.
     */
    private int enterprise_audit;//0:未审核 1:已审核 2:待审核
    private String enterprise_name;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until setBeds runs.
     */
    public List<Beds> getBeds() {
        return beds;
    }

    public void setBeds(List<Beds> beds) {
        this.beds = beds;
    }

    private List<Beds> beds;


    //用户私人签名
    private String signature;

    //家乡
    private Object hometown;

    //基本信息里面的员工生日
    private String birthday;

    //基本信息里面的性别
    private String gender;

    //基本信息里面的公司名称
    private Object desc;

    private int bad_record_num;//坏记录

    /**
     * Held as text although it names a count, so callers must parse it before doing arithmetic.
     */
    private String reserves_count;


    private String created_at;

    //userinfo中的前后照片
    private String ID_frontal;
    private String ID_negative;

    /**
     * A null avatar becomes "", so the result is never null; an empty string comes back unchanged.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String ID_handheld;

    /**
     * ID_handheld, ID_no, ID_frontal and ID_negative come back exactly as stored, null included,
     * unlike getAvatar.
     */
    public String getID_handheld() {
        return ID_handheld;
    }

    public void setID_handheld(String ID_handheld) {
        this.ID_handheld = ID_handheld;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the result is never null: a null gender gives
     * "".
     */
    public String getGender() {
        return TextUtils.isEmpty(gender) ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 我的页面：保证金
     */
    private String deposit_funds;
    /**
     * 余额
     */
    private String funds;
    /**
     * 电费余额
     */
    private int electricity_balance;
    /**
     * 水费余额
     */
    private int water_balance;
    /**
     * wifi流量
     */
    private int wifi_residual;

    public String getID_no() {
        return ID_no;
    }

    public void setID_no(String ID_no) {
        this.ID_no = ID_no;
    }

    private String ID_no;

    public String getDeposit_funds() {
        return deposit_funds;
    }

    public void setDeposit_funds(String deposit_funds) {
        this.deposit_funds = deposit_funds;
    }

    /**
     * funds and deposit_funds are Strings that stay null until set, while electricity_balance,
     * water_balance and wifi_residual are ints that read 0.
     */
    public String getFunds() {
        return funds;
    }

    public void setFunds(String funds) {
        this.funds = funds;
    }

    public int getElectricity_balance() {
        return electricity_balance;
    }

    public void setElectricity_balance(int electricity_balance) {
        this.electricity_balance = electricity_balance;
    }

    public int getWater_balance() {
        return water_balance;
    }

    public void setWater_balance(int water_balance) {
        this.water_balance = water_balance;
    }

    public int getWifi_residual() {
        return wifi_residual;
    }

    public void setWifi_residual(int wifi_residual) {
        this.wifi_residual = wifi_residual;
    }

    public String getReserves_count() {
        return reserves_count;
    }

    public void setReserves_count(String reserves_count) {
        this.reserves_count = reserves_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Falls back to username when nick is null or empty: nick "" with username "abc" gives "abc".
     * The result is still null when nick is empty and username is null.
     */
    public String getNick() {
        return TextUtils.isEmpty(nick) ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * auth_avatar, like hometown and desc, is typed Object, so callers must check the runtime type
     * before casting.
     */
    public Object getAuth_avatar() {
        return auth_avatar;
    }

    public void setAuth_avatar(Object auth_avatar) {
        this.auth_avatar = auth_avatar;
    }




    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public int getEnterprise_audit() {
        return enterprise_audit;
    }

    public void setEnterprise_audit(int enterprise_audit) {
        this.enterprise_audit = enterprise_audit;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }


    public String getPic_m() {
        return pic_m;
    }

    public void setPic_m(String pic_m) {
        this.pic_m = pic_m;
    }

    //个人信息中设置的头像
    private String pic_m;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Object getHometown() {
        return hometown;
    }

    public void setHometown(Object hometown) {
        this.hometown = hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public int getBad_record_num() {
        return bad_record_num;
    }

    public void setBad_record_num(int bad_record_num) {
        this.bad_record_num = bad_record_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getID_frontal() {
        return ID_frontal;
    }

    public void setID_frontal(String ID_frontal) {
        this.ID_frontal = ID_frontal;
    }

    public String getID_negative() {
        return ID_negative;
    }

    public void setID_negative(String ID_negative) {
        this.ID_negative = ID_negative;
    }

    /**
     * Starts with pic_m and leaves out avatar, gender, beds, ID_no, ID_handheld, reserves_count
     * and every funds or balance field. nick is printed raw, not through getNick.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "pic_m='" + pic_m + '\'' +
                ", id=" + id +
                ", username='" + username + '\'' +
                ", nick='" + nick + '\'' +
                ", mobile='" + mobile + '\'' +
                ", user_type=" + user_type +
                ", status=" + status +
                ", auth_avatar=" + auth_avatar +
                ", enterprise_id=" + enterprise_id +
                ", enterprise_audit=" + enterprise_audit +
                ", enterprise_name='" + enterprise_name + '\'' +
                ", signature='" + signature + '\'' +
                ", hometown=" + hometown +
                ", birthday='" + birthday + '\'' +
                ", desc=" + desc +
                ", bad_record_num=" + bad_record_num +
                ", created_at='" + created_at + '\'' +
                ", ID_frontal='" + ID_frontal + '\'' +
                ", ID_negative='" + ID_negative + '\'' +
                '}';
    }
}
