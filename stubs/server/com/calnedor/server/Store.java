// Stand-in for the CampusTool app's API server: its in-memory state, seeded from seed.json, and the helpers the handlers share.
package com.calnedor.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Store {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** Order types as the app knows them; UNPAID is the server's own "to pay" state. */
	static final int UNPAID = -1, PENDING = 0, FINISHED = 1, RECEIVING = 2, REFUSED = 5;

	/** A refusal: the request ends with state false and this msg. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	static final class User {
		int id, growValue, exchangeRate;
		double balance;
		String phone, password, account, img, token, recMeAccount = "", recMePhone = "";
		final List<JSONObject> recommends = new ArrayList<>(); // {name, phone}, newest first
		final List<JSONObject> addresses = new ArrayList<>(); // {id, address}
		final List<String> checkins = new ArrayList<>(); // yyyy-MM-dd
		final Map<Integer, Integer> cart = new LinkedHashMap<>(); // goods id -> count
	}

	/** One goods line of an order; free lines carry the free item's id and price. */
	static final class Line {
		int id, goodsId, freeId, count, debitValue;
		double price;
		String name;
		boolean toComment;

		double money() {
			return round(price * count);
		}

		String label() {
			return count > 1 ? name + "×" + count : name;
		}
	}

	static final class Order {
		String orderId, time, place, expTime;
		int userId, merchantId, type = UNPAID, payType, debitUsed;
		double debitCash; // the money the debit took off at payment
		final List<Line> lines = new ArrayList<>();

		double money() {
			double sum = -debitCash;
			for (Line line : lines) {
				sum += line.money();
			}
			return round(sum);
		}
	}

	/** A text-message code: what it is for and until when it holds. */
	static final class Code {
		String code, purpose;
		LocalDateTime until;
		boolean used;
	}

	final LocalDateTime started = LocalDateTime.now();
	final JSONObject rules, version, feedbackInfo;
	final String about, rule;
	final JSONArray times, banners;
	final List<JSONObject> ranges = new ArrayList<>(), notices = new ArrayList<>(), supports = new ArrayList<>();
	final List<JSONObject> feedbacks = new ArrayList<>(), reviews = new ArrayList<>(), express = new ArrayList<>(); // newest first
	final Map<Integer, String> categories = new LinkedHashMap<>();
	final Map<Integer, JSONObject> merchants = new LinkedHashMap<>(), goods = new LinkedHashMap<>(), frees = new LinkedHashMap<>();
	final List<User> users = new ArrayList<>();
	final List<Order> orders = new ArrayList<>(); // newest first
	final Map<String, Code> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1000, orderSeq = 100000, expressSeq = 500000;

	Store() {
		JSONObject seed;
		try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
			if (in == null) {
				throw new IllegalStateException("seed.json is not on the class path");
			}
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		rules = seed.getJSONObject("rules");
		version = seed.getJSONObject("version");
		feedbackInfo = seed.getJSONObject("feedbackInfo");
		about = seed.getString("about");
		rule = seed.getString("rule");
		times = seed.getJSONArray("times");
		banners = seed.getJSONArray("banners");
		addAll(ranges, seed.getJSONArray("ranges"));
		addAll(notices, seed.getJSONArray("notices"));
		addAll(supports, seed.getJSONArray("supports"));
		addAll(feedbacks, seed.getJSONArray("feedbacks"));
		addAll(reviews, seed.getJSONArray("reviews"));
		for (JSONObject c : list(seed.getJSONArray("categories"))) {
			categories.put(c.getIntValue("id"), c.getString("name"));
		}
		for (JSONObject m : list(seed.getJSONArray("merchants"))) {
			merchants.put(m.getIntValue("id"), m);
		}
		for (JSONObject g : list(seed.getJSONArray("goods"))) {
			putGoods(g);
		}
		generateGoods(seed.getJSONObject("goodsTemplate"));
		for (JSONObject f : list(seed.getJSONArray("frees"))) {
			f.put("startTime", started.plusHours(f.getIntValue("startHours")).format(TIME));
			f.put("endTime", started.plusHours(f.getIntValue("endHours")).format(TIME));
			f.remove("startHours");
			f.remove("endHours");
			frees.put(f.getIntValue("id"), f);
		}
		for (JSONObject u : list(seed.getJSONArray("users"))) {
			seedUser(u);
		}
	}

	/** Goods of one merchant made from kinds × sizes, e.g. "可乐" + "两份装" at twice the price. */
	private void generateGoods(JSONObject t) {
		int id = t.getIntValue("firstId");
		for (JSONObject size : list(t.getJSONArray("sizes"))) {
			for (JSONObject kind : list(t.getJSONArray("kinds"))) {
				JSONObject g = new JSONObject(true);
				String name = kind.getString("name") + size.getString("name");
				double price = round(kind.getDoubleValue("price") * size.getDoubleValue("factor"));
				g.put("id", id);
				g.put("merchantId", t.getIntValue("merchantId"));
				g.put("name", name);
				g.put("category", kind.getIntValue("category"));
				g.put("price", price);
				g.put("star", 5 - id % 5);
				g.put("debitValue", (int) price * t.getIntValue("debitPerYuan"));
				g.put("description", t.getString("description").replace("{name}", name));
				putGoods(g);
				id++;
			}
		}
	}

	private void putGoods(JSONObject g) {
		String id = g.getString("id");
		g.putIfAbsent("img", rules.getString("goodsImg").replace("{id}", id));
		g.putIfAbsent("imgs", rules.getString("goodsImgs").replace("{id}", id));
		goods.put(g.getIntValue("id"), g);
	}

	private void seedUser(JSONObject s) {
		User u = new User();
		u.id = s.getIntValue("id");
		u.phone = s.getString("phone");
		u.password = s.getString("password");
		u.account = s.getString("account");
		u.img = s.getString("img");
		u.balance = s.getDoubleValue("balance");
		u.growValue = s.getIntValue("growValue");
		u.exchangeRate = s.getIntValue("exchangeRate");
		u.recMeAccount = s.getString("recMeAccount");
		u.recMePhone = s.getString("recMePhone");
		addAll(u.recommends, s.getJSONArray("recommends"));
		for (Object address : s.getJSONArray("addresses")) {
			addAddress(u, address.toString());
		}
		for (Object day : s.getJSONArray("checkinDays")) {
			u.checkins.add(LocalDate.now().plusDays(((Number) day).longValue()).format(DAY));
		}
		Collections.sort(u.checkins);
		for (JSONObject c : list(s.getJSONArray("cart"))) {
			u.cart.put(c.getIntValue("goodsId"), c.getIntValue("count"));
		}
		users.add(u);
		List<JSONObject> seedExpress = list(s.getJSONArray("express"));
		Collections.reverse(seedExpress);
		for (JSONObject e : seedExpress) {
			e.put("time", started.minusHours(e.getIntValue("hoursAgo")).format(TIME));
			e.remove("hoursAgo");
			addExpress(u, e);
		}
		List<JSONObject> seedOrders = list(s.getJSONArray("orders"));
		Collections.reverse(seedOrders); // oldest first, so that the newest ends up on top
		for (JSONObject o : seedOrders) {
			List<Line> lines = new ArrayList<>();
			for (JSONObject l : list(o.getJSONArray("lines"))) {
				lines.add(l.containsKey("free") ? freeLine(free(l.getIntValue("free")), l.getIntValue("count"))
						: line(goods(l.getIntValue("goodsId")), l.getIntValue("count")));
			}
			Order order = newOrder(u, lines, u.addresses.get(0).getString("address"), times.getString(0),
					started.minusHours(o.getIntValue("hoursAgo")));
			order.type = o.getIntValue("type");
			order.payType = o.getIntValue("payType");
			for (Line line : lines) {
				line.toComment = order.type == FINISHED && !o.getBooleanValue("commented");
			}
		}
	}

	String demoAccount() {
		User u = users.get(0);
		return u.phone + " / " + u.password + " (" + u.account + ")";
	}

	String apkPath() {
		return version.getString("path").toLowerCase();
	}

	int newId() {
		return ++nextId;
	}

	String token() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			sb.append(Character.forDigit(random.nextInt(16), 16));
		}
		return sb.toString();
	}

	String sixDigits() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The signed-in user named by userId + token, whatever their case. */
	User user(ApiServer.Req r) {
		int id = r.num("userId", 0);
		String token = r.str("token");
		for (User u : users) {
			if (u.id == id && u.token != null && u.token.equals(token)) {
				return u;
			}
		}
		throw new Fail("请先登录");
	}

	User byPhone(String phone) {
		for (User u : users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	JSONObject goods(int id) {
		JSONObject g = goods.get(id);
		if (g == null) {
			throw new Fail("商品不存在");
		}
		return g;
	}

	JSONObject free(int id) {
		JSONObject f = frees.get(id);
		if (f == null) {
			throw new Fail("赠品活动不存在");
		}
		return f;
	}

	/** The user's order with this id. */
	Order order(User u, String orderId) {
		for (Order o : orders) {
			if (o.userId == u.id && o.orderId.equals(orderId)) {
				return o;
			}
		}
		throw new Fail("订单不存在");
	}

	Line line(JSONObject g, int count) {
		Line l = new Line();
		l.id = newId();
		l.goodsId = g.getIntValue("id");
		l.name = g.getString("name");
		l.price = g.getDoubleValue("price");
		l.debitValue = g.getIntValue("debitValue") * count;
		l.count = count;
		return l;
	}

	Line freeLine(JSONObject f, int count) {
		Line l = line(goods(f.getIntValue("goodsId")), count);
		l.freeId = f.getIntValue("id");
		l.name = f.getString("name");
		l.price = f.getDoubleValue("price");
		l.debitValue = f.getIntValue("debitValue") * count;
		return l;
	}

	/** A new unpaid order, put on top of the list. */
	Order newOrder(User u, List<Line> lines, String place, String expTime, LocalDateTime at) {
		Order o = new Order();
		o.orderId = "CT" + (++orderSeq);
		o.userId = u.id;
		o.merchantId = goods(lines.get(0).goodsId).getIntValue("merchantId");
		o.place = place;
		o.expTime = expTime;
		o.time = at.format(TIME);
		o.lines.addAll(lines);
		orders.add(0, o);
		return o;
	}

	/** Removes a cancelled order, giving back free stock and the grow value it used. */
	void dropOrder(User u, Order o) {
		for (Line l : o.lines) {
			if (l.freeId != 0) {
				JSONObject f = frees.get(l.freeId);
				f.put("count", f.getIntValue("count") + l.count);
			}
		}
		u.growValue += o.debitUsed;
		orders.remove(o);
	}

	void addAddress(User u, String address) {
		JSONObject a = new JSONObject(true);
		a.put("id", newId());
		a.put("address", address);
		u.addresses.add(a);
	}

	JSONObject addExpress(User u, JSONObject e) {
		e.put("orderId", "KD" + (++expressSeq));
		e.put("userId", u.id);
		express.add(0, e);
		return e;
	}

	/** Rank = how many rank steps the grow value has reached. */
	int rank(User u) {
		int rank = 0;
		for (Object step : rules.getJSONArray("rankSteps")) {
			if (u.growValue >= ((Number) step).intValue()) {
				rank++;
			}
		}
		return rank;
	}

	/** Grow value missing to the next rank (0 at the top). */
	int lackValue(User u) {
		for (Object step : rules.getJSONArray("rankSteps")) {
			if (u.growValue < ((Number) step).intValue()) {
				return ((Number) step).intValue() - u.growValue;
			}
		}
		return 0;
	}

	/** A copy of one page of a list: PageNo from 1, PageSize (def when absent); past the end gives an empty page. */
	static <T> List<T> page(List<T> all, ApiServer.Req r, int def) {
		int no = Math.max(1, r.num("PageNo", 1));
		int size = r.num("PageSize", def);
		if (size <= 0) {
			size = def;
		}
		long from = (long) (no - 1) * size;
		if (from >= all.size()) {
			return Collections.emptyList();
		}
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	/** A copy of src with only these keys. */
	static JSONObject pick(JSONObject src, String... keys) {
		JSONObject row = new JSONObject(true);
		for (String k : keys) {
			row.put(k, src.get(k));
		}
		return row;
	}

	/** The objects of an array (none for null). */
	static List<JSONObject> list(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; array != null && i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	private static void addAll(List<JSONObject> into, JSONArray array) {
		into.addAll(list(array));
	}
}
