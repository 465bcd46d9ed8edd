/*
 * Holds a full member account record: login credentials and security question, real-name and
 * ID-card data, profile and nickname images, balances and counts, location, registration and login
 * history, a WeChat ID, and privacy and role fields. Every field is a String that the constructor
 * sets to "", so unset values read back empty rather than null. Each accessor reads or writes one
 * field with no parsing or validation. Money, points and counts therefore arrive as text, and
 * callers must parse them and handle the empty default.
 */
package net.miriria.model;

/**
 * 
 * 业务描述：
 *实名信息实体类
 *
 */
public class RealNameInfoModel {
	private String id;// 主键
	private String username;// 用户名
	/**
	 * The password is kept as whatever string the setter receives; this class applies no
	 * transformation, and the getter returns that same value.
	 */
	private String password;// 密码
	private String usergroup;// 用户组
	private String truename;// 真实姓名
	private String memberlogo;// 成员头像
	private String nicheng;// 用户昵称
	private String nichenglogo;// 昵称头像
	private String birthday;// 出生日期
	private String sex;// 性别
	private String signed;// 签名
	/**
	 * question and answer are stored independently, and nothing requires an answer when a question
	 * is set.
	 */
	private String question;// 密保问题
	private String answer;// 密保答案
	private String email;// 电子邮箱
	/**
	 * A record in state "2" is still an ordinary object, so callers must check states themselves
	 * to skip deleted records.
	 */
	private String states;// 状态 0 为未审核 1 为审核通过 2 为删除
	/**
	 * points, jinbi, logintimes and experience are numeric in meaning but stored as text, so
	 * comparing "9" with "10" as strings puts "10" first.
	 */
	private String points;// 积分
	/**
	 * hongbao and xianjin hold yuan amounts as text. Summing "12.50" and "" only works if the
	 * caller treats the empty default as zero, or parsing fails.
	 */
	private String hongbao;// 红包(元)
	private String xianjin;// 现金(元)
	private String jinbi;// 金币
	private String province;// 所在省份
	private String city;// 所在城市
	private String area;// 所在地区
	private String longitude;// 经度
	private String latitude;// 纬度
	private String address;// 地址
	private String mobile;// 手机号码
	/**
	 * Registration and last-login dates and IPs are plain strings with no format check. Recording
	 * a login means setting lastlogindate, lastloginIP and logintimes separately, because no
	 * method ties them together.
	 */
	private String registerdate;// 注册时间
	private String registerIP;// 注册IP
	private String lastlogindate;// 最后登录时间
	private String lastloginIP;// 最后登录IP
	private String logintimes;// 登录次数
	private String periodofvalidity;// 有效期
	/**
	 * The field is named OpenId with a capital O while the accessors are getOpenId and setOpenId,
	 * so bean introspection reports a property named "openId" from the methods.
	 */
	private String OpenId;// 微信ID
	private String privacysettings;// 隐私设置 1为隐私 0 为公开
	private String description;// 简介
	/**
	 * mkhcount and qklcount are counts kept as text, and nothing here ties them to any actual list
	 * of tables or venues.
	 */
	private String mkhcount;// 摩客桌数
	private String qklcount;// 球馆拥有数
	private String zhiyecw;// 职业层位
	private String zhiyepf;// 职业排名
	private String experience;// 经验
	/**
	 * idcard and idcardlogo hold the ID-card number and image path as given, with no format or
	 * checksum verified.
	 */
	private String idcard;// 身份证号
	/**
	 * isrealname has no code list; its values are whatever callers store.
	 */
	private String isrealname;// 实名认证
	private String idcardlogo;// 身份证图片
	private String membercode;// 魔击码
	private String playcard;// 魔片
	private String referrer;// 店担当
	
	/**
	 * Forty-six fields are cleared here, and a field added later must also be added to this list,
	 * or it will start as null.
	 */
	public RealNameInfoModel() {
		super();
		this.id ="";
		this.username = "";
		this.password = "";
		this.usergroup = "";
		this.truename = "";
		this.memberlogo = "";
		this.nicheng = "";
		this.nichenglogo = "";
		this.birthday = "";
		this.sex = "";
		this.signed = "";
		this.question = "";
		this.answer = "";
		this.email = "";
		this.states = "";
		this.points = "";
		this.hongbao = "";
		this.xianjin = "";
		this.jinbi = "";
		this.province = "";
		this.city = "";
		this.area = "";
		this.longitude = "";
		this.latitude = "";
		this.address = "";
		this.mobile = "";
		this.registerdate = "";
		this.registerIP = "";
		this.lastlogindate = "";
		this.lastloginIP = "";
		this.logintimes = "";
		this.periodofvalidity = "";
		this.OpenId = "";
		this.privacysettings = "";
		this.description = "";
		this.mkhcount = "";
		this.qklcount = "";
		this.zhiyecw = "";
		this.zhiyepf = "";
		this.experience = "";
		this.idcard = "";
		this.isrealname = "";
		this.idcardlogo = "";
		this.membercode = "";
		this.playcard = "";
		this.referrer = "";
	}

	public String getAddress() {
		return address;
	}
	public String getAnswer() {
		return answer;
	}
	public String getArea() {
		return area;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCity() {
		return city;
	}
	public String getDescription() {
		return description;
	}
	public String getEmail() {
		return email;
	}
	public String getExperience() {
		return experience;
	}
	public String getHongbao() {
		return hongbao;
	}
	public String getId() {
		return id;
	}
	public String getIdcard() {
		return idcard;
	}


	public String getIdcardlogo() {
		return idcardlogo;
	}

	public String getIsrealname() {
		return isrealname;
	}

	public String getJinbi() {
		return jinbi;
	}

	public String getLastloginIP() {
		return lastloginIP;
	}

	public String getLastlogindate() {
		return lastlogindate;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLogintimes() {
		return logintimes;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMembercode() {
		return membercode;
	}

	public String getMemberlogo() {
		return memberlogo;
	}
	public String getMkhcount() {
		return mkhcount;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNicheng() {
		return nicheng;
	}
	public String getNichenglogo() {
		return nichenglogo;
	}

	public String getOpenId() {
		return OpenId;
	}

	public String getPassword() {
		return password;
	}

	public String getPeriodofvalidity() {
		return periodofvalidity;
	}

	public String getPlaycard() {
		return playcard;
	}
	public String getPoints() {
		return points;
	}
	public String getPrivacysettings() {
		return privacysettings;
	}
	public String getProvince() {
		return province;
	}

	public String getQklcount() {
		return qklcount;
	}

	public String getQuestion() {
		return question;
	}
	public String getReferrer() {
		return referrer;
	}
	
	public String getRegisterIP() {
		return registerIP;
	}

	public String getRegisterdate() {
		return registerdate;
	}

	public String getSex() {
		return sex;
	}

	public String getSigned() {
		return signed;
	}

	public String getStates() {
		return states;
	}
	public String getTruename() {
		return truename;
	}
	public String getUsergroup() {
		return usergroup;
	}
	public String getUsername() {
		return username;
	}

	public String getXianjin() {
		return xianjin;
	}
	public String getZhiyecw() {
		return zhiyecw;
	}

	public String getZhiyepf() {
		return zhiyepf;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setIdcardlogo(String idcardlogo) {
		this.idcardlogo = idcardlogo;
	}


	public void setIsrealname(String isrealname) {
		this.isrealname = isrealname;
	}

	public void setJinbi(String jinbi) {
		this.jinbi = jinbi;
	}

	public void setLastloginIP(String lastloginIP) {
		this.lastloginIP = lastloginIP;
	}

	public void setLastlogindate(String lastlogindate) {
		this.lastlogindate = lastlogindate;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLogintimes(String logintimes) {
		this.logintimes = logintimes;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMembercode(String membercode) {
		this.membercode = membercode;
	}

	public void setMemberlogo(String memberlogo) {
		this.memberlogo = memberlogo;
	}

	public void setMkhcount(String mkhcount) {
		this.mkhcount = mkhcount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public void setNichenglogo(String nichenglogo) {
		this.nichenglogo = nichenglogo;
	}

	/**
	 * The parameter openId differs from the field OpenId only by case, so the assignment needs no
	 * "this." prefix and still targets the field.
	 */
	public void setOpenId(String openId) {
		OpenId = openId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPeriodofvalidity(String periodofvalidity) {
		this.periodofvalidity = periodofvalidity;
	}

	public void setPlaycard(String playcard) {
		this.playcard = playcard;
	}

	/**
	 * Replaces the points total outright, so any increment must be computed by the caller from
	 * getPoints.
	 */
	public void setPoints(String points) {
		this.points = points;
	}
	public void setPrivacysettings(String privacysettings) {
		this.privacysettings = privacysettings;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setQklcount(String qklcount) {
		this.qklcount = qklcount;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * referrer is free text, and no link to another member record is checked.
	 */
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setRegisterIP(String registerIP) {
		this.registerIP = registerIP;
	}
	public void setRegisterdate(String registerdate) {
		this.registerdate = registerdate;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSigned(String signed) {
		this.signed = signed;
	}
	/**
	 * Accepts any code, so marking a record deleted is just setStates("2"), with no other field
	 * cleared.
	 */
	public void setStates(String states) {
		this.states = states;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUsergroup(String usergroup) {
		this.usergroup = usergroup;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setXianjin(String xianjin) {
		this.xianjin = xianjin;
	}

	public void setZhiyecw(String zhiyecw) {
		this.zhiyecw = zhiyecw;
	}

	public void setZhiyepf(String zhiyepf) {
		this.zhiyepf = zhiyepf;
	}
}
