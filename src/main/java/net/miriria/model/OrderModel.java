/*
 * Pairs an order number with its amount, both strings that default to "" so unset values never
 * read back null; the amount is never parsed here.
 */
package net.miriria.model;

/**
 * 
 * 业务描述：
 * 订单实体类
 *
 */
public class OrderModel {
	private String orderid;// 订单编号
	private String factprice;// 订单金额
	
	public OrderModel() {
		super();
		this.orderid = "";
		this.factprice  = "";
	}
	public String getFactprice() {
		return factprice;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setFactprice(String factprice) {
		this.factprice = factprice;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
