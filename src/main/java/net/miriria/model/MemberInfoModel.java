/*
 * Holds one member's public profile (nickname, avatar path, sex, signature, verification state,
 * gift count and rank) as a mutable bean whose values are all strings. The constructor sets every
 * field to an empty string, so a new instance reads back "" rather than null until a setter stores
 * something else. Each setter stores its argument unchecked, including null.
 */
package net.miriria.model;

public class MemberInfoModel {
	private String id;// 用户ID
	private String nicheng;// 用户昵称
	private String sex;// 性别
	private String signed;// 个性签名
	private String nichenglogo;// 头像路径
	private String authentication;// 认证状态 0 为未认证，1 为认证，2 为认证中
	private String giftCount ;//收到的礼物总数量
	private String memberRank ;//排名
	/**
	 * Counts and codes such as giftCount and authentication stay text, so callers compare them
	 * against "0", "1" or "2" rather than numbers, and nothing here parses them.
	 */
	public MemberInfoModel() {
		super();
		this.id = "";
		this.nicheng = "";
		this.nichenglogo = "";
		this.sex = "";
		this.signed = "";
		this.authentication = "";
		this.giftCount = "";
		this.memberRank ="";
	}
	
	public String getAuthentication() {
		return authentication;
	}
	public String getGiftCount() {
		return giftCount;
	}
	public String getId() {
		return id;
	}
	public String getMemberRank() {
		return memberRank;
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
	public String getSigned() {
		return signed;
	}
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMemberRank(String memberRank) {
		this.memberRank = memberRank;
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
	public void setSigned(String signed) {
		this.signed = signed;
	}
}
