/*
 * Carries one merchant's record as a plain string bean: name, licence number and image, address,
 * linked member ID, card, avatar, deposit amount, and the deposit and certification flags. Every
 * field starts as an empty string in the constructor, and each setter replaces it without
 * validation, so the flag fields may hold any text, not just the codes noted beside them.
 */
package net.miriria.model;

public class MerchantInfoModel {
	private String id;// 商家ID
	private String name;// 名称
	private String licensenumber;// 营业执照号码
	private String licensefb;//执照图片
	private String addres;//地址
	/**
	 * mid links the merchant to a member ID, but nothing here checks it against a member record.
	 */
	private String mid;//用户ID
	private String membercard;//成员卡
	private String memberlogo;//头像
	/**
	 * The deposit amount is text, so any sum must be parsed by the caller, and "" means no amount
	 * has been set.
	 */
	private String earnestmoney;//保证金
	private String isearnest;// 0 为未缴纳 1 为已缴纳
	private String iscertification;// 0 为未认证 1 为已认证 2 为认证中
	
	public MerchantInfoModel() {
		super();
		this.id = "";
		this.name = "";
		this.licensenumber ="";
		this.licensefb = "";
		this.addres = "";
		this.mid = "";
		this.membercard = "";
		this.memberlogo ="";
		this.earnestmoney="";
		this.isearnest = "";
		this.iscertification ="";
	}



	public String getAddres() {
		return addres;
	}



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



	public String getLicensefb() {
		return licensefb;
	}



	public String getLicensenumber() {
		return licensenumber;
	}



	public String getMembercard() {
		return membercard;
	}



	public String getMemberlogo() {
		return memberlogo;
	}



	public String getMid() {
		return mid;
	}



	public String getName() {
		return name;
	}



	/**
	 * The property keeps the single-s spelling addres, so the accessors are getAddres and
	 * setAddres, and bean tooling sees a property named "addres".
	 */
	public void setAddres(String addres) {
		this.addres = addres;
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



	public void setLicensefb(String licensefb) {
		this.licensefb = licensefb;
	}



	public void setLicensenumber(String licensenumber) {
		this.licensenumber = licensenumber;
	}



	public void setMembercard(String membercard) {
		this.membercard = membercard;
	}



	public void setMemberlogo(String memberlogo) {
		this.memberlogo = memberlogo;
	}



	public void setMid(String mid) {
		this.mid = mid;
	}



	public void setName(String name) {
		this.name = name;
	}
}
