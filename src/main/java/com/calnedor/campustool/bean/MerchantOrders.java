/*
 * Nested structure for a checkout grouped by merchant: a list of MerchantOrder, each holding a
 * merchant id and a list of OrderDetail with a goods id and count. The nested classes are inner,
 * not static, so an OrderDetail can only be created through an enclosing MerchantOrder instance,
 * and a MerchantOrder only through a MerchantOrders instance.
 */
package com.calnedor.campustool.bean;

import java.util.List;

/**
 * 购物车结算: 按商家分组的订单
 */
public class MerchantOrders {
	private List<MerchantOrder> orders;

	public List<MerchantOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<MerchantOrder> orders) {
		this.orders = orders;
	}

	/**
	 * 一个商家的订单
	 */
	public class MerchantOrder {
		private int merchantId;
		private List<OrderDetail> detail;

		public int getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(int merchantId) {
			this.merchantId = merchantId;
		}

		public List<OrderDetail> getDetail() {
			return detail;
		}

		public void setDetail(List<OrderDetail> detail) {
			this.detail = detail;
		}

		/**
		 * 商品id和数量
		 */
		public class OrderDetail {
			private int id;
			private int count;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}
	}
}
