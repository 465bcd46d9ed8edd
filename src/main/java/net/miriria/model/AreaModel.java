/*
 * Carries one area record as plain fields that callers fill one by one through setters and read
 * back through getters, with no checks or conversion on either side.
 */
package net.miriria.model;

public class AreaModel {
    /**
     * String fields start as empty strings and int fields as 0, so a new instance returns no null
     * until a setter stores one.
     */
    private String code = "";
    private int id = 0;
    private int iscommend = 0;
    private int level = 0;
    private int orderid = 0;
    /**
     * The default 0 is also what a real parentid of 0 would hold, so an unset parent cannot be
     * told from one set to 0.
     */
    private int parentid = 0;
    private String name = "";
    private String name_en = "";

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getIscommend() {
        return iscommend;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public int getOrderid() {
        return orderid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }
}
