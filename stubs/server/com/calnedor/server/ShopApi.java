// Stand-in for the CampusTool app's API server: home page, ranges, merchants, goods, free items, cart, orders and reviews.
package com.calnedor.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.server.ApiServer.Req;
import com.calnedor.server.Store.Fail;
import com.calnedor.server.Store.Line;
import com.calnedor.server.Store.Order;
import com.calnedor.server.Store.User;

final class ShopApi {

	private final Store s;

	ShopApi(Store store) {
		s = store;
	}

	void addTo(Map<String, Function<Req, JSONObject>> m) {
		m.put("Client/HomePage", this::homePage);
		m.put("Client/DistributionRange", this::ranges);
		m.put("Client/MerchantsList", this::merchants);
		m.put("Client/GoodsList", this::goodsList);
		m.put("Client/GoodsCategory", this::categories);
		m.put("Client/GoodsDetail", this::goodsDetail);
		m.put("Client/FreeDetail", this::freeDetail);
		m.put("Client/GetGoodsComment", this::comments);
		m.put("Client/FreeList", this::freeList);
		m.put("Client/ConfirmOrder", this::confirmOrder);
		m.put("Client/Pay", this::pay);
		m.put("Client/ShoppingCart", this::cart);
		m.put("Client/AddShoppingCart", this::addToCart);
		m.put("Client/DeleteShoppingCart", this::deleteFromCart);
		m.put("Client/ShoppingCartConfirmOrder", this::cartOrder);
		m.put("Client/ToBePaid", this::toBePaid);
		m.put("Client/OrderRequest", this::cancelUnpaid);
		m.put("Client/CancelOrder", this::cancelOrder);
		m.put("Client/OrderList", this::orderList);
		m.put("Client/Receipt", this::receipt);
		m.put("Client/OrderToBeComment", this::toBeCommented);
		m.put("Client/GoodsComment", this::comment);
	}

	// ---- catalogue

	/** Banners plus the current free item (or the next one) at the top level; id 0 when there is none. */
	private JSONObject homePage(Req r) {
		JSONObject reply = new JSONObject(true);
		reply.put("banner", s.banners);
		JSONObject current = null;
		for (JSONObject f : s.frees.values()) {
			if (!ended(f) && (current == null || f.getString("startTime").compareTo(current.getString("startTime")) < 0)) {
				current = f;
			}
		}
		if (current == null) {
			reply.put("id", 0);
			// the app parses the card's times before it hides the card: blank, not absent
			reply.put("startTime", "");
			reply.put("endTime", "");
			reply.put("curTime", "");
		} else {
			reply.putAll(freeRow(current));
		}
		return reply;
	}

	private JSONObject ranges(Req r) {
		return reply("range", Store.page(s.ranges, r, 30));
	}

	private JSONObject merchants(Req r) {
		int range = r.num("RangeId", 0);
		String keyword = r.str("Keyword");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : s.merchants.values()) {
			if ((range == 0 || m.getJSONArray("ranges").contains(range)) && m.getString("name").contains(keyword)) {
				rows.add(Store.pick(m, "id", "img", "name", "time", "location"));
			}
		}
		return reply("merchants", Store.page(rows, r, 30));
	}

	private JSONObject goodsList(Req r) {
		int merchantId = r.num("MerchantId", 0);
		JSONObject merchant = s.merchants.get(merchantId);
		if (merchant == null) {
			throw new Fail("商家不存在");
		}
		String keyword = r.str("keyword").toLowerCase();
		int category = r.num("Category", -1), star = r.num("StarRate", -1);
		int low = r.num("LowestPrice", -1), high = r.has("LowestPrice") ? r.num("HighestPrice", -1) : -1;
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : s.goods.values()) {
			double price = g.getDoubleValue("price");
			if (g.getIntValue("merchantId") == merchantId && g.getString("name").toLowerCase().contains(keyword)
					&& (category == -1 || g.getIntValue("category") == category)
					&& (star == -1 || g.getIntValue("star") == star)
					&& (low == -1 || price >= low) && (high == -1 || price <= high)) {
				JSONObject row = goodsRow(g);
				row.put("description", g.getString("description").replaceAll("<[^>]*>", "")); // plain in the list
				rows.add(row);
			}
		}
		Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> g.getDoubleValue("price"));
		rows.sort(r.num("type", 1) == 2 ? byPrice.reversed() : byPrice);
		JSONObject reply = reply("goods", Store.page(rows, r, 30));
		reply.put("phone", merchant.getString("phone"));
		return reply;
	}

	/** The goods categories one merchant (sent as id) sells. */
	private JSONObject categories(Req r) {
		int merchantId = r.num("id", 0);
		Map<Integer, String> used = new TreeMap<>();
		for (JSONObject g : s.goods.values()) {
			if (g.getIntValue("merchantId") == merchantId) {
				used.put(g.getIntValue("category"), s.categories.get(g.getIntValue("category")));
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		used.forEach((id, name) -> {
			JSONObject c = new JSONObject(true);
			c.put("id", id);
			c.put("name", name);
			rows.add(c);
		});
		return reply("categories", rows);
	}

	private JSONObject goodsDetail(Req r) {
		return detail(s.goods(r.num("id", 0)));
	}

	/** The free item shaped like a goods detail: its own name, picture, price and debit value over the goods'. */
	private JSONObject freeDetail(Req r) {
		JSONObject f = s.free(r.num("id", 0));
		JSONObject reply = detail(s.goods(f.getIntValue("goodsId")));
		reply.putAll(freeRow(f));
		return reply;
	}

	/** Reviews of a goods; a free item's id stands for its goods. */
	private JSONObject comments(Req r) {
		int id = r.num("id", 0);
		int goodsId = s.frees.containsKey(id) ? s.frees.get(id).getIntValue("goodsId") : s.goods(id).getIntValue("id");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : s.reviews) {
			if (c.getIntValue("goodsId") == goodsId) {
				rows.add(Store.pick(c, "img", "name", "date", "star", "content"));
			}
		}
		return reply("comments", Store.page(rows, r, 30));
	}

	private JSONObject freeList(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject f : s.frees.values()) {
			if (!ended(f)) {
				rows.add(freeRow(f));
			}
		}
		return reply("frees", Store.page(rows, r, 50));
	}

	// ---- ordering and paying

	/** One unpaid order from [{"count":n,"id":m}]; goodsType=1 means free items at the free price. */
	private JSONObject confirmOrder(Req r) {
		User u = s.user(r);
		String address = r.need("address", "请选择收货地址");
		JSONArray items = parse(r.need("orders", "请选择商品"), JSONArray.class);
		boolean free = r.num("goodsType", 0) == 1;
		List<Line> lines = new ArrayList<>();
		for (JSONObject item : Store.list(items)) {
			int count = item.getIntValue("count");
			if (count < 1) {
				throw new Fail("购买数量有误");
			}
			if (free) {
				JSONObject f = s.free(item.getIntValue("id"));
				if (LocalDateTime.now().isBefore(LocalDateTime.parse(f.getString("startTime"), Store.TIME))) {
					throw new Fail("活动尚未开始");
				}
				if (ended(f)) {
					throw new Fail("活动已结束");
				}
				if (f.getIntValue("count") < count) {
					throw new Fail(f.getIntValue("count") == 0 ? "已经抢光了" : "库存不足");
				}
				lines.add(s.freeLine(f, count));
			} else {
				lines.add(s.line(s.goods(item.getIntValue("id")), count));
			}
		}
		if (lines.isEmpty()) {
			throw new Fail("请选择商品");
		}
		for (Line l : lines) {
			if (l.freeId != 0) {
				JSONObject f = s.frees.get(l.freeId);
				f.put("count", f.getIntValue("count") - l.count);
			}
		}
		Order o = s.newOrder(u, lines, address, r.str("expTime"), LocalDateTime.now());
		JSONObject reply = reply("order", List.of(unpaidRow(o)));
		reply.put("msg", "下单成功");
		return reply;
	}

	/**
	 * Cash (1): the order becomes pending and the grow value used (if debitCash) is taken; debitCash comes off
	 * the order's money. Alipay (2): it stays unpaid.
	 */
	private JSONObject pay(Req r) {
		User u = s.user(r);
		Order o = s.order(u, r.need("orderId", "订单不存在"));
		if (o.type != Store.UNPAID) {
			throw new Fail("该订单已支付或已取消");
		}
		int payType = r.num("payType", 0);
		// the app sends the goods' debit value whether or not the debit was chosen: only a debited cash counts
		int debit = r.str("debitCash").matches("[0.]*") ? 0 : r.num("debitValue", 0);
		if (payType != 1 && payType != 2) {
			throw new Fail("请选择支付方式");
		}
		if (debit < 0 || debit > u.growValue) {
			throw new Fail("成长值不足");
		}
		if (payType == 1) {
			o.type = Store.PENDING;
			o.payType = 1;
			o.debitUsed = debit;
			o.debitCash = debit == 0 ? 0 : Double.parseDouble(r.str("debitCash"));
			u.growValue -= debit;
		}
		JSONObject reply = new JSONObject(true);
		reply.put("msg", payType == 1 ? "下单成功，请等待商家接单" : "请完成支付宝付款");
		reply.put("payType", String.valueOf(payType));
		reply.put("orderName", r.has("thingName") ? r.str("thingName") : String.join("，", things(o).toJavaList(String.class)));
		reply.put("totalPrice", r.has("totalPrice") ? r.str("totalPrice") : String.valueOf(o.money()));
		reply.put("orderId", o.orderId);
		return reply;
	}

	// ---- cart (the row id is the goods id: one row per user and goods)

	private JSONObject cart(Req r) {
		User u = s.user(r);
		List<JSONObject> rows = new ArrayList<>();
		u.cart.forEach((goodsId, count) -> {
			JSONObject row = Store.pick(s.goods(goodsId), "id", "img", "name", "price", "merchantId");
			row.put("count", count);
			rows.add(row);
		});
		return reply("goods", Store.page(rows, r, 20));
	}

	private JSONObject addToCart(Req r) {
		User u = s.user(r);
		int goodsId = s.goods(r.num("goodsId", 0)).getIntValue("id");
		int count = r.num("count", 0);
		if (count < 1) {
			throw new Fail("请输入正确的数量");
		}
		u.cart.merge(goodsId, count, Integer::sum);
		return message("已加入购物车");
	}

	private JSONObject deleteFromCart(Req r) {
		User u = s.user(r);
		if (u.cart.remove(r.num("id", 0)) == null) {
			throw new Fail("购物车中没有该商品");
		}
		return message("删除成功");
	}

	/** {"orders":[{"detail":[{"count","id"}],"merchantId"}]} → one unpaid order per merchant; the goods leave the cart. */
	private JSONObject cartOrder(Req r) {
		User u = s.user(r);
		String address = r.need("address", "请选择收货地址");
		JSONArray groups = parse(r.need("orders", "请选择商品"), JSONObject.class).getJSONArray("orders");
		Map<Integer, List<Line>> byMerchant = new LinkedHashMap<>();
		for (JSONObject group : Store.list(groups)) {
			for (JSONObject item : Store.list(group.getJSONArray("detail"))) {
				JSONObject g = s.goods(item.getIntValue("id"));
				if (item.getIntValue("count") < 1) {
					throw new Fail("购买数量有误");
				}
				byMerchant.computeIfAbsent(g.getIntValue("merchantId"), k -> new ArrayList<>())
						.add(s.line(g, item.getIntValue("count")));
			}
		}
		if (byMerchant.isEmpty()) {
			throw new Fail("请选择商品");
		}
		List<JSONObject> rows = new ArrayList<>();
		for (List<Line> lines : byMerchant.values()) {
			rows.add(unpaidRow(s.newOrder(u, lines, address, r.str("expTime"), LocalDateTime.now())));
			for (Line l : lines) {
				u.cart.remove(l.goodsId);
			}
		}
		JSONObject reply = reply("order", rows);
		reply.put("msg", "下单成功");
		return reply;
	}

	// ---- my orders

	private JSONObject toBePaid(Req r) {
		User u = s.user(r);
		List<JSONObject> rows = new ArrayList<>();
		for (Order o : s.orders) {
			if (o.userId == u.id && o.type == Store.UNPAID) {
				rows.add(unpaidRow(o));
			}
		}
		return reply("order", Store.page(rows, r, 30));
	}

	private JSONObject cancelUnpaid(Req r) {
		User u = s.user(r);
		Order o = s.order(u, r.str("OrderId"));
		if (o.type != Store.UNPAID) {
			throw new Fail("只能取消待付款的订单");
		}
		s.dropOrder(u, o);
		return message("订单已取消");
	}

	/** Cancels an order the merchant has not taken yet (unpaid or pending). */
	private JSONObject cancelOrder(Req r) {
		User u = s.user(r);
		Order o = s.order(u, r.str("OrderId"));
		if (o.type != Store.UNPAID && o.type != Store.PENDING) {
			throw new Fail("商家已接单，不能取消");
		}
		s.dropOrder(u, o);
		return message("订单已取消");
	}

	/** Type 0 pending, 2 receiving, 1 finished (with the refused ones, type 5). */
	private JSONObject orderList(Req r) {
		User u = s.user(r);
		int type = r.num("Type", -9);
		if (type != Store.PENDING && type != Store.RECEIVING && type != Store.FINISHED) {
			throw new Fail("订单类型有误");
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Order o : s.orders) {
			if (o.userId == u.id && (o.type == type || type == Store.FINISHED && o.type == Store.REFUSED)) {
				JSONObject row = new JSONObject(true);
				row.put("orderId", o.orderId);
				row.put("OrderId", o.orderId);
				row.put("type", o.type);
				row.put("time", o.time);
				row.put("place", o.place);
				row.put("thing", things(o));
				row.put("money", o.money());
				row.put("payType", o.payType);
				rows.add(row);
			}
		}
		return reply("order", Store.page(rows, r, 30));
	}

	private JSONObject receipt(Req r) {
		User u = s.user(r);
		Order o = s.order(u, r.str("OrderId"));
		if (o.type != Store.RECEIVING) {
			throw new Fail("该订单不在配送中");
		}
		o.type = Store.FINISHED;
		for (Line l : o.lines) {
			l.toComment = true;
		}
		return message("已确认收货");
	}

	/** One row per goods line of a finished order that has no review yet. */
	private JSONObject toBeCommented(Req r) {
		User u = s.user(r);
		List<JSONObject> rows = new ArrayList<>();
		for (Order o : s.orders) {
			for (Line l : o.lines) {
				if (o.userId == u.id && l.toComment) {
					JSONObject row = new JSONObject(true);
					row.put("id", l.id);
					row.put("goodsId", l.goodsId);
					row.put("orderId", o.orderId);
					row.put("isFree", l.freeId == 0 ? 0 : 1);
					row.put("type", o.type);
					row.put("time", o.time);
					row.put("place", o.place);
					row.put("thing", List.of(l.label()));
					row.put("money", l.money());
					row.put("payType", o.payType);
					rows.add(row);
				}
			}
		}
		return reply("order", Store.page(rows, r, 30));
	}

	/** Stores the review of one line (found by line id, else by OrderId + GoodsId) and drops the line from the to-comment list. */
	private JSONObject comment(Req r) {
		User u = s.user(r);
		Line line = null;
		for (Order o : s.orders) {
			for (Line l : o.lines) {
				if (o.userId == u.id && l.toComment && (l.id == r.num("id", 0)
						|| o.orderId.equals(r.str("OrderId")) && l.goodsId == r.num("GoodsId", 0))) {
					line = l;
				}
			}
		}
		if (line == null) {
			throw new Fail("该商品已评价或不存在");
		}
		int star = r.num("StarRate", 0);
		if (star < 1 || star > 5) {
			throw new Fail("请选择评分");
		}
		JSONObject review = new JSONObject(true);
		review.put("goodsId", line.goodsId);
		review.put("img", u.img);
		review.put("name", u.account);
		review.put("date", Store.now());
		review.put("star", star);
		review.put("content", r.need("Content", "请填写评价内容"));
		s.reviews.add(0, review);
		line.toComment = false;
		return message("评价成功");
	}

	// ---- rows

	private JSONObject goodsRow(JSONObject g) {
		JSONObject row = Store.pick(g, "id", "img", "name", "price", "description", "merchantId", "debitValue");
		row.put("category", s.categories.get(g.getIntValue("category")));
		return row;
	}

	private JSONObject detail(JSONObject g) {
		JSONObject row = goodsRow(g);
		row.put("star", g.getIntValue("star"));
		row.put("imgs", g.getString("imgs"));
		return row;
	}

	private static JSONObject freeRow(JSONObject f) {
		JSONObject row = Store.pick(f, "id", "name", "img", "startTime", "endTime", "price", "marketPrice", "count",
				"merchantId", "debitValue", "phone");
		row.put("curTime", Store.now());
		return row;
	}

	private static JSONObject unpaidRow(Order o) {
		JSONObject row = new JSONObject(true);
		row.put("orderId", o.orderId);
		row.put("time", o.time);
		row.put("place", o.place);
		row.put("money", o.money());
		List<JSONObject> things = new ArrayList<>();
		for (Line l : o.lines) {
			JSONObject t = new JSONObject(true);
			t.put("goodsName", l.label());
			t.put("debitValue", l.debitValue);
			things.add(t);
		}
		row.put("thing", things);
		return row;
	}

	private static JSONArray things(Order o) {
		JSONArray names = new JSONArray();
		for (Line l : o.lines) {
			names.add(l.label());
		}
		return names;
	}

	private static boolean ended(JSONObject f) {
		return LocalDateTime.now().isAfter(LocalDateTime.parse(f.getString("endTime"), Store.TIME));
	}

	private static <T> T parse(String json, Class<T> type) {
		T value = null;
		try {
			value = JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			// refused below
		}
		if (value == null) {
			throw new Fail("订单数据有误");
		}
		return value;
	}

	static JSONObject reply(String key, List<?> rows) {
		JSONObject reply = new JSONObject(true);
		reply.put(key, rows);
		return reply;
	}

	static JSONObject message(String msg) {
		JSONObject reply = new JSONObject(true);
		reply.put("msg", msg);
		return reply;
	}
}
