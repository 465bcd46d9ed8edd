/*
 * Holds a version record as an int id, a Date and six String fields, each exposed through a getter
 * and setter that store and return the value with no checks.
 */
package net.miriria.model;

import java.util.Date;

public class ClientVersionModel {
    /**
     * No field has an initializer, so a fresh instance has id 0 and null for the Date and for
     * every String, and callers must test for null before use.
     */
    private int id;
    /**
     * getPubdate and setPubdate pass the same Date reference, so calling setTime on the returned
     * Date also changes the date held here.
     */
    private Date pubdate;
    private String pubuser;
    private String versionname;
    private String versioncode;
    private String description;
    private String filepath;
    private String clienttype;

    public String getClienttype() {
        return clienttype;
    }

    public String getDescription() {
        return description;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getId() {
        return id;
    }

    public Date getPubdate() {
        return pubdate;
    }

    public String getPubuser() {
        return pubuser;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPubdate(Date pubdate) {
        this.pubdate = pubdate;
    }

    public void setPubuser(String pubuser) {
        this.pubuser = pubuser;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
