/*
 * Carries one match record as forty-four String fields covering place, cost, age, sex and level
 * limits, person and team counts, time ranges, coordinates and listing flags, each stored and
 * returned as text through getters and setters with no checks. No method links one field to
 * another, so consistency between related values, such as an age range or an entry count against a
 * total, is kept by the code that fills the object.
 */
package net.miriria.model;

/**
 * 赛事信息
 */
public class MatchInfoModel {
    /**
     * Every field starts as an empty string, so getters return empty instead of null until a
     * setter stores null, and an unfilled field cannot be told apart from one set to empty.
     */
    private String id = "";
    /**
     * 是否是官网赛事
     */
    private String isofficial = "";
    private String name = "";
    private String address = "";
    /**
     * arena is kept apart from address, province, city and area; no method combines them, so any
     * display text is built by the caller.
     */
    private String arena = "";
    private String imgurl = "";
    /**
     * costs is text, and Double.parseDouble or new BigDecimal on the empty default throws
     * NumberFormatException, so check for emptiness before parsing.
     */
    private String costs = "";
    private String ishaveball = "";
    private String levellimit = "";
    /**
     * isagelimit is independent of agemin and agemax: setting one leaves the others unchanged.
     */
    private String isagelimit = "";
    private String issexlimit = "";
    private String mannum = "";
    private String womannum = "";
    /**
     * totalpeoplenum and totalteamnum have no link to entrypeoplenum and entryteamnum, so compare
     * them only after parsing, since as text "9" sorts after "10".
     */
    private String totalpeoplenum = "";
    private String totalteamnum = "";
    /**
     * entrytype does not switch which count fields are filled, so the people counts and team
     * counts can both hold values at once.
     */
    private String entrytype = "";
    private String entrypeoplenum = "";
    private String entryteamnum = "";
    /**
     * starttime, endtime, regstarttime and regendtime are unchecked text; string comparison gives
     * a time order when all values share one zero-padded layout with the year first, and otherwise
     * they must be parsed to dates.
     */
    private String starttime = "";
    private String endtime = "";
    private String regstarttime = "";
    private String regendtime = "";
    private String isrealname = "";
    private String details = "";
    /**
     * teammodel is a plain String, not a nested object, so any structure inside it is read by
     * callers.
     */
    private String teammodel = "";
    private String privacytype = "";
    private String privacypwd = "";
    /**
     * Nothing checks that agemin is at most agemax, so parse both before comparing, since as text
     * "9" compares greater than "18".
     */
    private String agemax = "";
    private String agemin = "";
    private String memberid = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * longitude and latitude are separate strings, so parse each with Double.parseDouble before
     * any distance math, and note that the empty default fails that parse.
     */
    private String longitude = "";
    private String latitude = "";
    private String adddate = "";
    /**
     * clicknum and hotnum are text, so incrementing one means parsing, adding and setting it back,
     * because "41" + 1 in Java gives "411" rather than "42".
     */
    private String clicknum = "";
    private String status = "";
    private String orderby = "";
    private String isrecommend = "";
    private String credit = "";
    private String hotnum = "";
    private String info = "";
    private String htmlurl = "";

    public String getAdddate() {
        return adddate;
    }

    public String getAddress() {
        return address;
    }

    public String getAgemax() {
        return agemax;
    }

    public String getAgemin() {
        return agemin;
    }

    public String getArea() {
        return area;
    }

    public String getArena() {
        return arena;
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

    public String getEntryteamnum() {
        return entryteamnum;
    }

    public String getEntrytype() {
        return entrytype;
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

    public String getIsagelimit() {
        return isagelimit;
    }

    public String getIshaveball() {
        return ishaveball;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public String getIsrealname() {
        return isrealname;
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

    public String getTeammodel() {
        return teammodel;
    }

    public String getTotalpeoplenum() {
        return totalpeoplenum;
    }

    public String getTotalteamnum() {
        return totalteamnum;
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

    public void setAgemax(String agemax) {
        this.agemax = agemax;
    }

    public void setAgemin(String agemin) {
        this.agemin = agemin;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArena(String arena) {
        this.arena = arena;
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

    public void setEntryteamnum(String entryteamnum) {
        this.entryteamnum = entryteamnum;
    }

    public void setEntrytype(String entrytype) {
        this.entrytype = entrytype;
    }

    public void setHotnum(String hotnum) {
        this.hotnum = hotnum;
    }

    public void setHtmlurl(String htmlurl) {
        this.htmlurl = htmlurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsagelimit(String isagelimit) {
        this.isagelimit = isagelimit;
    }

    public void setIshaveball(String ishaveball) {
        this.ishaveball = ishaveball;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public void setIsrealname(String isrealname) {
        this.isrealname = isrealname;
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

    /**
     * Stores the value exactly as passed, with no transformation, so getPrivacypwd returns the
     * same text.
     */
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

    public void setTeammodel(String teammodel) {
        this.teammodel = teammodel;
    }

    public void setTotalpeoplenum(String totalpeoplenum) {
        this.totalpeoplenum = totalpeoplenum;
    }

    public void setTotalteamnum(String totalteamnum) {
        this.totalteamnum = totalteamnum;
    }

    public void setWomannum(String womannum) {
        this.womannum = womannum;
    }
}
