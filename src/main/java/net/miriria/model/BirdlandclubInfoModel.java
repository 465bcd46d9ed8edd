/*
 * Bundles one record of nine String fields, including a logo, photos, a phone number and money
 * values, each moved in and out by a plain getter or setter with no validation.
 */
package net.miriria.model;

/**
 * 认证鸟球会信息
 */
public class BirdlandclubInfoModel {
    /**
     * All fields start as empty strings, so getters return empty rather than null until a setter
     * stores null.
     */
    private String id = "";
    private String name = "";
    private String logo = "";
    private String mid = "";
    private String realphotos = "";
    private String tel = "";
    /**
     * earnestmoney is held as text, so a caller converting it with Integer.parseInt or new
     * BigDecimal must handle the empty default, because both throw NumberFormatException on an
     * empty string.
     */
    private String earnestmoney = "";
    private String isearnest = "";
    private String iscertification = "";

    public String getEarnestmoney() {
        return earnestmoney;
    }

    public String getId() {
        return id;
    }

    public String getIscertification() {
        return iscertification;
    }

    public String getIsearnest() {
        return isearnest;
    }

    public String getLogo() {
        return logo;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getRealphotos() {
        return realphotos;
    }

    public String getTel() {
        return tel;
    }

    public void setEarnestmoney(String earnestmoney) {
        this.earnestmoney = earnestmoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscertification(String iscertification) {
        this.iscertification = iscertification;
    }

    public void setIsearnest(String isearnest) {
        this.isearnest = isearnest;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealphotos(String realphotos) {
        this.realphotos = realphotos;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
