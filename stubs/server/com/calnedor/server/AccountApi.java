// Stand-in for the CampusTool app's API server: accounts, codes, member info, addresses, check-in, share and express orders.
package com.calnedor.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.server.ApiServer.Req;
import com.calnedor.server.Store.Code;
import com.calnedor.server.Store.Fail;
import com.calnedor.server.Store.User;

final class AccountApi {

	private static final String REGISTER = "register", RESET = "reset";

	private final Store s;

	AccountApi(Store store) {
		s = store;
	}

	void addTo(Map<String, Function<Req, JSONObject>> m) {
		m.put("Client/Login", this::login);
		m.put("Client/RegisterCode", r -> sendCode(r, REGISTER));
		m.put("Client/Register", this::register);
		m.put("Client/ForgetPwdCode", r -> sendCode(r, RESET));
		m.put("Client/ResetPwd", this::resetPassword);
		m.put("Client/MemberInfo", this::memberInfo);
		m.put("Client/PersonalInfo", this::personalInfo);
		m.put("Client/EditPersonalInfo", this::editInfo);
		m.put("Client/GetDeliversAddress", r -> addresses(s.user(r), "加载成功"));
		m.put("Client/AddDeliversAddress", this::addAddress);
		m.put("Client/DeleteDeliversAddress", this::deleteAddress);
		m.put("Client/CheckinDates", this::checkinDates);
		m.put("Client/Checkin", this::checkin);
		m.put("Client/Share", this::share);
		m.put("Client/Express", this::express);
		m.put("Client/ExpOrderList", this::expressList);
		m.put("Client/CancelExpressOrder", this::cancelExpress);
	}

	// ---- account

	private JSONObject login(Req r) {
		String phone = r.need("userName", "请输入手机号");
		String password = r.need("password", "请输入密码");
		User u = s.byPhone(phone);
		if (u == null || !u.password.equals(password)) {
			throw new Fail("用户名或密码错误");
		}
		u.token = s.token();
		JSONObject reply = ShopApi.message("登录成功");
		reply.put("userId", u.id);
		reply.put("token", u.token);
		reply.put("img", u.img);
		return reply;
	}

	/** Makes a 6-digit code and "sends" it by printing it, standing in for an SMS gateway. */
	private JSONObject sendCode(Req r, String purpose) {
		String phone = phone(r);
		boolean known = s.byPhone(phone) != null;
		if (purpose.equals(REGISTER) && known) {
			throw new Fail("该手机号已注册");
		}
		if (purpose.equals(RESET) && !known) {
			throw new Fail("该手机号未注册");
		}
		Code code = new Code();
		code.code = s.sixDigits();
		code.purpose = purpose;
		code.until = LocalDateTime.now().plusMinutes(s.rules.getIntValue("codeMinutes"));
		s.codes.put(phone, code);
		System.out.println("[SMS] " + phone + " 验证码 " + code.code);
		return ShopApi.message("验证码已发送");
	}

	private JSONObject register(Req r) {
		String phone = phone(r);
		if (s.byPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		useCode(phone, r, REGISTER);
		String password = password(r);
		User recommender = null;
		if (r.has("recommendPhone")) {
			recommender = s.byPhone(r.str("recommendPhone"));
			if (recommender == null) {
				throw new Fail("推荐人不存在");
			}
		}
		User u = new User();
		u.id = s.users.get(s.users.size() - 1).id + 1;
		u.phone = phone;
		u.password = password;
		u.account = "用户" + phone.substring(phone.length() - 4);
		u.img = s.rules.getString("newUserImg");
		u.exchangeRate = s.rules.getIntValue("newUserExchangeRate");
		if (recommender != null) {
			u.recMeAccount = recommender.account;
			u.recMePhone = recommender.phone;
			JSONObject friend = new JSONObject(true);
			friend.put("name", u.account);
			friend.put("phone", u.phone);
			recommender.recommends.add(0, friend);
		}
		s.users.add(u);
		s.codes.get(phone).used = true;
		return ShopApi.message("注册成功");
	}

	private JSONObject resetPassword(Req r) {
		String phone = phone(r);
		User u = s.byPhone(phone);
		if (u == null) {
			throw new Fail("该手机号未注册");
		}
		useCode(phone, r, RESET);
		u.password = password(r);
		s.codes.get(phone).used = true;
		return ShopApi.message("密码已重置，请重新登录");
	}

	/** Refuses a wrong, used, expired or other-purpose code. */
	private void useCode(String phone, Req r, String purpose) {
		Code code = s.codes.get(phone);
		if (code == null || code.used || !code.purpose.equals(purpose) || !code.code.equals(r.need("code", "请输入验证码"))) {
			throw new Fail("验证码错误");
		}
		if (LocalDateTime.now().isAfter(code.until)) {
			throw new Fail("验证码已过期，请重新获取");
		}
	}

	private static String phone(Req r) {
		String phone = r.need("phone", "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("手机号格式不正确");
		}
		return phone;
	}

	private static String password(Req r) {
		String password = r.need("password", "请输入密码");
		if (password.length() < 6) {
			throw new Fail("密码至少6位");
		}
		return password;
	}

	// ---- member

	private JSONObject memberInfo(Req r) {
		User u = s.user(r);
		JSONObject reply = new JSONObject(true);
		reply.put("img", u.img);
		reply.put("account", u.account);
		reply.put("userName", u.phone);
		reply.put("exchangeRate", u.exchangeRate);
		reply.put("growValue", u.growValue);
		reply.put("balance", u.balance);
		reply.put("rank", s.rank(u));
		reply.put("lackValue", s.lackValue(u));
		return reply;
	}

	/** The profile plus one page (pageNo/pageSize) of the friends this user recommended. */
	private JSONObject personalInfo(Req r) {
		User u = s.user(r);
		JSONObject reply = ShopApi.reply("myRecommend", Store.page(u.recommends, r, 10));
		reply.put("account", u.account);
		reply.put("phone", u.phone);
		reply.put("rank", s.rank(u));
		reply.put("growValue", u.growValue);
		reply.put("recMeAccount", u.recMeAccount);
		reply.put("recMePhone", u.recMePhone);
		return reply;
	}

	private JSONObject editInfo(Req r) {
		User u = s.user(r);
		u.account = r.need("account", "昵称不能为空");
		return ShopApi.message("修改成功");
	}

	// ---- addresses (every reply carries the full list)

	private JSONObject addAddress(Req r) {
		User u = s.user(r);
		s.addAddress(u, r.need("address", "请填写收货地址"));
		return addresses(u, "添加成功");
	}

	private JSONObject deleteAddress(Req r) {
		User u = s.user(r);
		int id = r.num("addressId", 0);
		if (!u.addresses.removeIf(a -> a.getIntValue("id") == id)) {
			throw new Fail("地址不存在");
		}
		return addresses(u, "删除成功");
	}

	private static JSONObject addresses(User u, String msg) {
		JSONObject reply = ShopApi.reply("addresses", new ArrayList<>(u.addresses));
		reply.put("msg", msg);
		return reply;
	}

	// ---- grow value

	private JSONObject checkinDates(Req r) {
		return ShopApi.reply("dates", new ArrayList<>(s.user(r).checkins));
	}

	/** Once a day; adds the check-in reward to the grow value. */
	private JSONObject checkin(Req r) {
		User u = s.user(r);
		String today = LocalDate.now().format(Store.DAY);
		if (u.checkins.contains(today)) {
			throw new Fail("今天已经签到过了");
		}
		u.checkins.add(today);
		int reward = s.rules.getIntValue("checkinReward");
		u.growValue += reward;
		return ShopApi.message("签到成功，成长值+" + reward);
	}

	private JSONObject share(Req r) {
		User u = s.user(r);
		int reward = s.rules.getIntValue("shareReward");
		u.growValue += reward;
		return ShopApi.message("分享成功，成长值+" + reward);
	}

	// ---- express orders: type 1 active, 2 finished

	private JSONObject express(Req r) {
		User u = s.user(r);
		JSONObject e = new JSONObject(true);
		e.put("fromName", r.str("fromName"));
		e.put("fromPhone", r.need("fromPhone", "请填写寄件人电话"));
		e.put("fromAddress", r.str("fromAddress"));
		e.put("toName", r.need("toName", "请填写收件人姓名"));
		e.put("toPhone", r.need("toPhone", "请填写收件人电话"));
		e.put("toAddress", r.need("toAddress", "请填写收件地址"));
		e.put("company", r.need("company", "请选择快递公司"));
		e.put("remark", r.str("remark"));
		e.put("type", 1);
		e.put("time", Store.now());
		s.addExpress(u, e);
		return ShopApi.message("下单成功");
	}

	private JSONObject expressList(Req r) {
		User u = s.user(r);
		int type = r.num("type", 1);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : s.express) {
			if (e.getIntValue("userId") == u.id && e.getIntValue("type") == type) {
				rows.add(Store.pick(e, "orderId", "fromName", "fromPhone", "fromAddress", "toName", "toPhone",
						"toAddress", "company", "remark", "time"));
			}
		}
		return ShopApi.reply("orders", Store.page(rows, r, 30));
	}

	private JSONObject cancelExpress(Req r) {
		User u = s.user(r);
		String orderId = r.str("orderId");
		for (JSONObject e : s.express) {
			if (e.getIntValue("userId") == u.id && e.getString("orderId").equals(orderId)) {
				if (e.getIntValue("type") != 1) {
					throw new Fail("该订单已完结");
				}
				e.put("type", 2);
				return ShopApi.message("订单已取消");
			}
		}
		throw new Fail("订单不存在");
	}
}
