/*
 * Groups five String values, each read and written only through its own getter and setter with no
 * parsing, so whoever fills the object decides what text the values take.
 */
package net.miriria.model;

/**
 * 认证信息
 */
public class Authentication {
    /**
     * Each value starts as an empty string, so an unfilled one reads as empty rather than null.
     */
    private String isbirdlandclub = "";
    private String iscoach = "";
    private String isqiuguan = "";
    private String isrealname = "";
    private String ismerchant = "";

    public String getIsbirdlandclub() {
        return isbirdlandclub;
    }

    public String getIscoach() {
        return iscoach;
    }

    public String getIsmerchant() {
        return ismerchant;
    }

    public String getIsqiuguan() {
        return isqiuguan;
    }

    public String getIsrealname() {
        return isrealname;
    }

    public void setIsbirdlandclub(String isbirdlandclub) {
        this.isbirdlandclub = isbirdlandclub;
    }

    public void setIscoach(String iscoach) {
        this.iscoach = iscoach;
    }

    public void setIsmerchant(String ismerchant) {
        this.ismerchant = ismerchant;
    }

    public void setIsqiuguan(String isqiuguan) {
        this.isqiuguan = isqiuguan;
    }

    public void setIsrealname(String isrealname) {
        this.isrealname = isrealname;
    }
}
