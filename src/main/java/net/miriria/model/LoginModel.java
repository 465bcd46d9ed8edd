/*
 * Holds six String fields, including two identifiers, a username and a sex value, each set and
 * read through a plain getter and setter with no checks.
 */
package net.miriria.model;

public class LoginModel {
    /**
     * All fields start as empty strings, so a getter returns empty rather than null unless a
     * setter stored null, and an instance that was never filled has an empty id.
     */
    private String id = "";
    private String membercode = "";
    private String username = "";
    private String nicheng = "";
    private String nichenglogo = "";
    private String sex = "";

    public String getId() {
        return id;
    }

    public String getMembercode() {
        return membercode;
    }

    public String getNicheng() {
        return nicheng;
    }

    public String getNichenglogo() {
        return nichenglogo;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public void setNichenglogo(String nichenglogo) {
        this.nichenglogo = nichenglogo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
