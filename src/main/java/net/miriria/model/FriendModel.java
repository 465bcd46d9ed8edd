/*
 * Holds one friend entry as four strings and an int tag, each exposed by a plain getter and
 * setter.
 */
package net.miriria.model;

public class FriendModel {
    /**
     * firstAlpha is stored as given, with no check on length or case, and nothing computes it from
     * any other field.
     */
    private String firstAlpha = "";
    private String id = "";
    private String nicheng = "";
    private String nichenglogo = "";
    private int tag = 0;

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public String getId() {
        return id;
    }

    public String getNicheng() {
        return nicheng;
    }

    public String getNichenglogo() {
        return nichenglogo;
    }

    public int getTag() {
        return tag;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public void setNichenglogo(String nichenglogo) {
        this.nichenglogo = nichenglogo;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
