/*
 * Carries one goods item between screens through Parcelable. writeToParcel and the private Parcel
 * constructor handle the eight fields in one shared order, since a Parcel is read back by
 * position.
 */
package com.calnedor.campustool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家的商品
 */
public class GoodsListBean implements Parcelable {
	private int id;
	private String img;
	private String name;
	private String category;
	private float price;
	private String description;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
	 * Needed to build instances empty and fill them through setters.
	 */
	public GoodsListBean() {
	}

	/**
	 * The read order is one int, three strings, a float, a string, then two ints. A field added to
	 * one method must go at the same place in the other, or every later field is read wrongly.
	 */
	private GoodsListBean(Parcel in) {
		id = in.readInt();
		img = in.readString();
		name = in.readString();
		category = in.readString();
		price = in.readFloat();
		description = in.readString();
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
		out.writeString(name);
		out.writeString(category);
		out.writeFloat(price);
		out.writeString(description);
		out.writeInt(merchantId);
		out.writeInt(debitValue);
	}

	/**
	 * Android looks up this public static CREATOR to rebuild instances; newArray only allocates an
	 * empty array.
	 */
	public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
		@Override
		public GoodsListBean createFromParcel(Parcel in) {
			return new GoodsListBean(in);
		}

		@Override
		public GoodsListBean[] newArray(int size) {
			return new GoodsListBean[size];
		}
	};
}
