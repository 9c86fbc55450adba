// Stand-in for the CampusTool app's API server: feedback, support, notices, about/rules, delivery times and version.
package com.calnedor.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.server.ApiServer.Req;
import com.calnedor.server.Store.Fail;

final class InfoApi {

	private final Store s;

	InfoApi(Store store) {
		s = store;
	}

	void addTo(Map<String, Function<Req, JSONObject>> m) {
		m.put("Client/FeedBackSubject", r -> ShopApi.reply("feedbacks", Store.page(s.feedbacks, r, 30)));
		m.put("Client/FeedbackInfo", r -> s.feedbackInfo.clone());
		m.put("Client/FeedBackSubmit", this::submitFeedback);
		m.put("Client/SupportList", this::supports);
		m.put("Client/SupportDetail", r -> text("detail", find(s.supports, r).getString("detail")));
		m.put("Client/NoticesList", r -> ShopApi.reply("notices", Store.page(s.notices, r, 30)));
		m.put("Client/NoticeDetail", this::notice);
		m.put("Client/AboutUs", r -> text("about", s.about));
		m.put("Client/RuleExplain", r -> text("rule", s.rule));
		m.put("Client/SendTime", r -> ShopApi.reply("times", s.times));
		m.put("Client/Update", this::update);
	}

	/** A new feedback item (state 0, not yet looked at) on top of the global list. */
	private JSONObject submitFeedback(Req r) {
		s.user(r);
		JSONObject item = new JSONObject(true);
		item.put("id", s.newId());
		item.put("date", LocalDate.now().format(Store.DAY));
		item.put("state", 0);
		item.put("subject", r.need("subject", "请填写反馈主题"));
		item.put("detail", r.need("content", "请填写反馈内容"));
		s.feedbacks.add(0, item);
		return ShopApi.message("反馈成功");
	}

	private JSONObject supports(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject item : Store.page(s.supports, r, 30)) {
			rows.add(Store.pick(item, "id", "subject", "img", "date", "summary"));
		}
		return ShopApi.reply("supports", rows);
	}

	private JSONObject notice(Req r) {
		JSONObject n = find(s.notices, r);
		JSONObject reply = text("title", n.getString("title"));
		reply.put("content", n.getString("content"));
		return reply;
	}

	/** The version on offer; url is a download this server serves, at the host the app asked. */
	private JSONObject update(Req r) {
		JSONObject reply = text("version", s.version.getString("version"));
		reply.put("url", "http://" + r.host + "/" + s.version.getString("path"));
		reply.put("message", s.version.getString("message"));
		reply.put("msg", s.version.getString("message"));
		return reply;
	}

	private static JSONObject find(List<JSONObject> items, Req r) {
		int id = r.num("id", 0);
		for (JSONObject item : items) {
			if (item.getIntValue("id") == id) {
				return item;
			}
		}
		throw new Fail("内容不存在");
	}

	private static JSONObject text(String key, String value) {
		JSONObject reply = new JSONObject(true);
		reply.put(key, value);
		return reply;
	}
}
