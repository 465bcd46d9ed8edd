/*
 * Describes one venue listing: the owning merchant-platform ID, contact and location data, display
 * and review flags, ratings, pricing text and content. All twenty-two fields are strings that the
 * constructor sets to "". Each getter and setter reads or writes one field directly with no
 * checks, so the ranges and codes noted on the fields are conventions that callers must keep
 * themselves.
 */
package net.miriria.model;

/**
 * 
 * 业务描述：
 * 球馆信息实体类
 *
 */
public class QiuGuanInfoModel {
	private String id;// 主键ID
	private String memberid;// 商户平台ID
	private String logo;// 球馆logo图片地址
	private String phone;// 球馆电话
	private String province;// 所属省份
	private String city;// 所属城市
	private String area;// 所属地区
	/**
	 * Coordinates stay text, so a caller doing distance math must parse them and handle the empty
	 * default; Double.parseDouble("") throws NumberFormatException.
	 */
	private String longitude;// 经度
	private String latitude;// 纬度
	private String clicknum;// 点击次数
	/**
	 * status and states are two independent flags, one for enabling and one for review or
	 * deletion. Setting one never changes the other, so a listing can be enabled yet still
	 * unreviewed.
	 */
	private String status;// 状态 0 为未启用 1 为 启用
	/**
	 * orderby is sort text, and sorting it as strings puts "10" before "9", so numeric ordering
	 * needs parsing first.
	 */
	private String orderby;// 排序
	private String isrecommend;// 是否推荐 0 为不推荐 1 为 推荐
	private String credit;// 信用
	private String description;// 介绍
	/**
	 * Nothing bounds pingjia to the noted 0-10 range; setPingjia stores "11" or "" just as given.
	 */
	private String pingjia;// 0-10分 评分
	private String price;// 价格参考
	private String address;// 地址
	private String content;// 球馆内容
	/**
	 * adddate is a string with no enforced format, so date comparisons depend on whatever text was
	 * stored.
	 */
	private String adddate;// 添加日期
	private String states;// 状态 0 为未审核 1 为 已审核 2为删除
	private String title;// 标题
	
	public QiuGuanInfoModel() {
		super();
		this.id ="";
		this.memberid = "";
		this.logo = "";
		this.phone = "";
		this.province = "";
		this.city = "";
		this.area = "";
		this.longitude = "";
		this.latitude = "";
		this.clicknum = "";
		this.status = "";
		this.orderby = "";
		this.isrecommend = "";
		this.credit = "";
		this.description = "";
		this.pingjia = "";
		this.price = "";
		this.address = "";
		this.content = "";
		this.adddate = "";
		this.states = "";
		this.title = "";
	}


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
	public String getContent() {
		return content;
	}
	public String getCredit() {
		return credit;
	}
	public String getDescription() {
		return description;
	}
	public String getId() {
		return id;
	}
	public String getIsrecommend() {
		return isrecommend;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLogo() {
		return logo;
	}
	public String getLongitude() {
		return longitude;
	}

	public String getMemberid() {
		return memberid;
	}

	public String getOrderby() {
		return orderby;
	}

	public String getPhone() {
		return phone;
	}

	public String getPingjia() {
		return pingjia;
	}
	public String getPrice() {
		return price;
	}
	public String getProvince() {
		return province;
	}
	public String getStates() {
		return states;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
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
	public void setContent(String content) {
		this.content = content;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Writes the review or deletion state, not the enabled flag held by status.
	 */
	public void setStates(String states) {
		this.states = states;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
