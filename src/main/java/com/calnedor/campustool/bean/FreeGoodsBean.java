/*
 * Carries a discounted item between screens through Parcelable. writeToParcel and the private
 * Parcel constructor must handle the twelve fields in exactly the same order and with the same
 * types, since a Parcel is read back by position. CREATOR is the static hook Android uses to
 * rebuild the object. startTime, endTime and curTime stay strings, and both prices are floats.
 */
package com.calnedor.campustool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠品优惠商品
 */
public class FreeGoodsBean implements Parcelable {
	private int id;
	private String img;
	private String startTime;
	private String endTime;
	private String curTime;
	private float currentPrice;
	private float originalPrice;
	private String name;
	private String phone;
	private int count;
	private int merchantId;
	private int debitValue;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCurTime() {
		return curTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	public float getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public int getDebitValue() {
		return debitValue;
	}

	public void setDebitValue(int debitValue) {
		this.debitValue = debitValue;
	}

	/**
	 * Lets instances be built empty and then filled through setters.
	 */
	public FreeGoodsBean() {
	}

	/**
	 * The read order is one int, four strings, two floats, two strings, then three ints. A new
	 * field must be added at the same place in both this constructor and writeToParcel, or every
	 * field after it is read wrongly.
	 */
	private FreeGoodsBean(Parcel in) {
		id = in.readInt();
		img = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		curTime = in.readString();
		currentPrice = in.readFloat();
		originalPrice = in.readFloat();
		name = in.readString();
		phone = in.readString();
		count = in.readInt();
		merchantId = in.readInt();
		debitValue = in.readInt();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(img);
		out.writeString(startTime);
		out.writeString(endTime);
		out.writeString(curTime);
		out.writeFloat(currentPrice);
		out.writeFloat(originalPrice);
		out.writeString(name);
		out.writeString(phone);
		out.writeInt(count);
		out.writeInt(merchantId);
		out.writeInt(debitValue);
	}

	/**
	 * Parcelable requires this public static field named CREATOR. newArray only allocates an empty
	 * array of the given size.
	 */
	public static final Parcelable.Creator<FreeGoodsBean> CREATOR = new Parcelable.Creator<FreeGoodsBean>() {
		@Override
		public FreeGoodsBean createFromParcel(Parcel in) {
			return new FreeGoodsBean(in);
		}

		@Override
		public FreeGoodsBean[] newArray(int size) {
			return new FreeGoodsBean[size];
		}
	};
}
