/*
 * Carries one event record as thirty-six String fields, from name, place and cost through
 * participant counts, time ranges, map coordinates and listing flags, each stored and returned as
 * text through getters and setters with no checks. Nothing here links one field to another, so
 * rules such as a start before an end or a count within a total are left to the code that fills or
 * reads the object.
 */
package net.miriria.model;

/**
 * 活动信息
 */
public class EventInfoModel {
    /**
     * Every field starts as an empty string, so a getter returns empty rather than null unless a
     * setter stored null, and code that needs to know whether a value was supplied has to test for
     * the empty string.
     */
    private String id = "";
    private String name = "";
    private String address = "";
    /**
     * imgurl and htmlurl hold link text as given; nothing here checks that they parse as URLs.
     */
    private String imgurl = "";
    private String paymenttype = "";
    /**
     * costs is text, and Double.parseDouble or new BigDecimal throws NumberFormatException on the
     * empty default, so callers should parse only after checking for emptiness.
     */
    private String costs = "";
    private String levellimit = "";
    private String issexlimit = "";
    /**
     * mannum, womannum, totalpeoplenum and entrypeoplenum are separate strings, so setting one
     * never updates another, and comparing them needs parsing first, since as text "9" compares
     * greater than "12".
     */
    private String mannum = "";
    private String womannum = "";
    private String totalpeoplenum = "";
    private String entrypeoplenum = "";
    /**
     * starttime, endtime, regstarttime and regendtime are kept as text with no format enforced
     * here; comparing them as strings works as a time order when all values share one zero-padded
     * layout with the year first, and otherwise they must be parsed to dates.
     */
    private String starttime = "";
    private String endtime = "";
    private String regstarttime = "";
    private String regendtime = "";
    private String ishaveball = "";
    private String details = "";
    private String privacytype = "";
    /**
     * privacypwd is stored and returned exactly as passed, with no transformation in this class.
     */
    private String privacypwd = "";
    private String memberid = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * longitude and latitude are separate strings, so any distance math must parse each with
     * Double.parseDouble first, and the empty default fails that parse.
     */
    private String longitude = "";
    private String latitude = "";
    private String adddate = "";
    /**
     * clicknum and hotnum are text, so incrementing one means parsing, adding and setting it back:
     * "41" becomes "42" only through an int, because "41" + 1 in Java gives "411".
     */
    private String clicknum = "";
    private String status = "";
    private String orderby = "";
    private String isrecommend = "";
    private String credit = "";
    private String hotnum = "";
    private String info = "";
    private String htmlurl = "";
    /**
     * isopenstate, like the other is- fields, is a String and not a boolean, so callers compare
     * its text; an unset instance holds the empty string.
     */
    private String isopenstate = "";

    public String getAdddate() {
        return adddate;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getClicknum() {
        return clicknum;
    }

    public String getCosts() {
        return costs;
    }

    public String getCredit() {
        return credit;
    }

    public String getDetails() {
        return details;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEntrypeoplenum() {
        return entrypeoplenum;
    }

    public String getHotnum() {
        return hotnum;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getInfo() {
        return info;
    }

    public String getIshaveball() {
        return ishaveball;
    }

    public String getIsopenstate() {
        return isopenstate;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public String getIssexlimit() {
        return issexlimit;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLevellimit() {
        return levellimit;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMannum() {
        return mannum;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getName() {
        return name;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public String getPrivacypwd() {
        return privacypwd;
    }

    public String getPrivacytype() {
        return privacytype;
    }

    public String getProvince() {
        return province;
    }

    public String getRegendtime() {
        return regendtime;
    }

    public String getRegstarttime() {
        return regstarttime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalpeoplenum() {
        return totalpeoplenum;
    }

    public String getWomannum() {
        return womannum;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEntrypeoplenum(String entrypeoplenum) {
        this.entrypeoplenum = entrypeoplenum;
    }

    public void setHotnum(String hotnum) {
        this.hotnum = hotnum;
    }

    public void setHtmlurl(String htmlurl) {
        this.htmlurl = htmlurl;
    }

    /**
     * Accepts null as well, after which getId returns null despite the empty default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIshaveball(String ishaveball) {
        this.ishaveball = ishaveball;
    }

    public void setIsopenstate(String isopenstate) {
        this.isopenstate = isopenstate;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public void setIssexlimit(String issexlimit) {
        this.issexlimit = issexlimit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevellimit(String levellimit) {
        this.levellimit = levellimit;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMannum(String mannum) {
        this.mannum = mannum;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public void setPrivacypwd(String privacypwd) {
        this.privacypwd = privacypwd;
    }

    public void setPrivacytype(String privacytype) {
        this.privacytype = privacytype;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegendtime(String regendtime) {
        this.regendtime = regendtime;
    }

    public void setRegstarttime(String regstarttime) {
        this.regstarttime = regstarttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalpeoplenum(String totalpeoplenum) {
        this.totalpeoplenum = totalpeoplenum;
    }

    public void setWomannum(String womannum) {
        this.womannum = womannum;
    }
}
