// Stand-in for the channel SDK's order: what the game is charged for.
package com.dmfsduc.entity;

public class OrderInfo {
	private String goodsID;
	private String goodsName;
	private String cpOrderID;
	private double amount;
	private int count;
	private String extrasParams;

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}
}
