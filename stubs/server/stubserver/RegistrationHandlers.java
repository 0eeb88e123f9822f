/* Replacement server: the clinic periods of a schedule, the registration orders and their messages. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class RegistrationHandlers {
	/** The states of an order that is still to be visited: booked, unpaid, paid. */
	static final List<String> OPEN = Arrays.asList("0", "10", "50", "51", "60");
	/** The states whose messages can only be read. */
	static final List<String> CLOSED = Arrays.asList("30", "42", "43", "70", "80");

	static void register(final StubServer server) {
		StubServer.Handler periods = request -> {
			List<JSONObject> rows = server.where("clinicPeriods", "schId", request.str("schId"));
			return StubServer.ok(new JSONObject().put("schId", request.str("schId"))
					.put("dataList", new JSONArray(rows)));
		};
		// 100904: the clinic periods of a schedule with the numbers left (disNo).
		server.on("100904", periods);
		// 100727: the same, as the real-time state of today's schedule.
		server.on("100727", periods);

		// 100710: a registration; it takes a number of its period.
		server.on("100710", request -> {
			String psnId = server.patient(request);
			JSONObject hospital = server.find("hospitals", "hosId", request.str("hosId"));
			if (server.find("users", "psnId", psnId) == null || hospital == null) {
				return StubServer.fail("1", "用户或医院不存在").put("status", "0").put("data", new JSONObject());
			}
			JSONObject schedule = server.find("schedules", "schId", request.str("schId"));
			if (schedule == null || !schedule.getString("hosId").equals(hospital.getString("hosId"))) {
				// "0200": no schedule of the hospital was chosen, so the form closes
				return StubServer.fail("0200", "未选择排班，请重新预约").put("status", "0").put("data", new JSONObject());
			}
			JSONObject period = period(server, request.str("schId"), request.str("startTime"));
			if (period != null && period.getInt("disNo") <= 0) {
				// "0100": this period can't be had any more, so the form closes
				return StubServer.fail("0100", "该时段号源已满").put("status", "0").put("data", new JSONObject());
			}
			if (period != null) {
				period.put("disNo", String.valueOf(period.getInt("disNo") - 1));
			}
			String id = server.newId();
			JSONObject order = new JSONObject().put("orderId", id).put("psnId", psnId)
					.put("hosId", hospital.getString("hosId")).put("hosName", hospital.getString("hosName"));
			for (String key : new String[] { "deptName", "docName", "schId", "resDate", "ampm", "startTime",
					"endTime", "categorName", "fee", "name", "idCard", "phone", "cardType", "cardNumber" }) {
				order.put(key, request.str(key));
			}
			boolean payNow = "2".equals(request.str("resType"));
			order.put("resType", request.str("resType")).put("status", payNow ? "10" : "0")
					.put("takeCode", "T" + id).put("orderNum", String.valueOf(server.table("orders").length() + 1))
					.put("numId", "M" + id).put("hosReturn", "").put("createTime", now());
			server.table("orders").put(order);
			return StubServer.ok(new JSONObject().put("orderId", id)
					.put("msg", payNow ? "挂号成功，请在30分钟内完成支付" : "预约成功")).put("status", "1");
		});

		// 10040401 with typeFlag 4: the session's open orders at the hospital; typeFlag 5 lists the
		// visits to check in at (ReportHandlers).
		server.on("10040401", request -> {
			if ("5".equals(request.str("typeFlag"))) {
				return ReportHandlers.checkinVisits(server, request);
			} else if (!"4".equals(request.str("typeFlag"))) {
				return StubServer.fail("1", "不支持的查询类型").put("status", "0").put("data", new JSONObject());
			}
			JSONArray open = new JSONArray();
			for (JSONObject order : server.where("orders", "hosId", request.str("hosId"))) {
				if (order.getString("psnId").equals(server.patient(request))
						&& OPEN.contains(order.getString("status"))) {
					open.put(order);
				}
			}
			return StubServer.ok(new JSONObject().put("order", open)).put("status", "1");
		});

		// 100901: the patient's registrations, newest first.
		server.on("100901", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>(server.where("orders", "psnId", server.patient(request)));
			rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
			return StubServer.ok(new JSONObject().put("list", new JSONArray(rows)));
		});

		// 100903: an order's detail; 100725: its current state, for one who has no psnId.
		server.on("100903", request -> {
			JSONObject order = order(server, request);
			if (order == null || !order.getString("psnId").equals(server.patient(request))) {
				return StubServer.fail("1", "订单不存在");
			}
			return StubServer.ok(view(order));
		});
		server.on("100725", request -> {
			JSONObject order = order(server, request);
			return order == null ? StubServer.fail("1", "订单不存在") : StubServer.ok(view(order));
		});

		// 100712: a paid registration refunded; 100728: an order still to be visited cancelled.
		server.on("100712", request -> {
			JSONObject order = order(server, request);
			if (order == null || !order.getString("psnId").equals(server.patient(request))) {
				return StubServer.fail("1", "订单不存在");
			}
			if (!Arrays.asList("0", "50", "51").contains(order.getString("status"))) {
				return StubServer.fail("1", "该订单不能退号");
			}
			release(server, order.put("status", "42"));
			return StubServer.ok(view(order));
		});
		server.on("100728", request -> {
			JSONObject order = order(server, request);
			if (order == null || !order.getString("psnId").equals(server.patient(request))
					|| !order.getString("takeCode").equals(request.str("takeCode"))) {
				return StubServer.fail("1", "订单不存在");
			}
			if (!OPEN.contains(order.getString("status"))) {
				return StubServer.fail("1", "该订单不能取消");
			}
			// an unpaid order reads as cancelled ("45") in any wording; a booked one as "30" reads in its own
			boolean unpaid = Arrays.asList("10", "60").contains(order.getString("status"));
			release(server, order.put("status", unpaid ? "45" : "30"));
			return StubServer.ok(view(order));
		});

		// 101702: the messages of an order; 101701: they are written over, while the order is open.
		server.on("101702", request -> {
			List<JSONObject> rows = messages(server, request);
			rows.sort((a, b) -> a.optString("messageQuestionNum").compareTo(b.optString("messageQuestionNum")));
			return StubServer.ok(new JSONObject().put("messageList", new JSONArray(rows)));
		});
		server.on("101701", request -> {
			JSONObject order = server.find("orders", "numId", request.str("numId"));
			if (order == null || !order.getString("hosId").equals(request.str("hosId"))
					|| !order.getString("psnId").equals(server.patient(request))) {
				return StubServer.fail("1", "订单不存在");
			}
			if (CLOSED.contains(order.getString("status"))) {
				return StubServer.fail("1", "该订单已不能留言");
			}
			JSONArray all = server.table("messages");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (messages(server, request).contains(all.getJSONObject(i))) {
					all.remove(i);
				}
			}
			JSONArray list = request.body.optJSONArray("messageList");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject message = new JSONObject(list.getJSONObject(i).toString());
				if (!message.optString("messageContent").trim().isEmpty()) {
					all.put(message.put("numId", request.str("numId")).put("hosId", request.str("hosId")));
				}
			}
			return StubServer.ok(null);
		});
	}

	static JSONObject order(StubServer server, StubServer.Request request) {
		JSONObject order = server.find("orders", "orderId", request.str("orderId"));
		return order != null && order.optString("hosId").equals(request.str("hosId")) ? order : null;
	}

	/** An order as the detail shows it, with the server's time that its pay countdown runs from. */
	static JSONObject view(JSONObject order) throws Exception {
		return new JSONObject(order.toString()).put("hosPlatCode", order.getString("hosId"))
				.put("serverTime", now());
	}

	/** The period of a schedule that a registration's start time (or its description) names. */
	static JSONObject period(StubServer server, String schId, String start) throws Exception {
		for (JSONObject row : server.where("clinicPeriods", "schId", schId)) {
			if (!start.isEmpty() && (start.equals(row.getString("startTime")) || start.equals(row.getString("timeDesc")))) {
				return row;
			}
		}
		return null;
	}

	/** A cancelled or refunded order gives its number back to its period. */
	static void release(StubServer server, JSONObject order) throws Exception {
		JSONObject period = period(server, order.getString("schId"), order.getString("startTime"));
		if (period != null) {
			period.put("disNo", String.valueOf(period.getInt("disNo") + 1));
		}
	}

	static List<JSONObject> messages(StubServer server, StubServer.Request request) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : server.where("messages", "numId", request.str("numId"))) {
			if (row.optString("hosId").equals(request.str("hosId"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
