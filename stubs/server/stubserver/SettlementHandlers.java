/* Replacement server: the settlement bills with their payment, the registrations they belong to, and the garages. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class SettlementHandlers {

	static void register(final StubServer server) {
		// 101101: the user's bills of a hospital in a pay state ("0" unpaid or saved unpaid, "1"
		// paid or its confirmation failed), by day, newest first, one page of pageSize days;
		// appointmentNumber keeps one registration's bills, keyword the departments that hold it.
		server.on("101101", request -> {
			Map<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>((a, b) -> b.compareTo(a));
			for (JSONObject bill : bills(server, request)) {
				boolean paid = bill.getString("payState").matches("[12]");
				if (paid == "1".equals(request.str("payState"))
						&& bill.getString("deptName").contains(request.str("keyword"))
						&& (request.str("appointmentNumber").isEmpty()
								|| bill.getString("appointmentNumber").equals(request.str("appointmentNumber")))) {
					days.computeIfAbsent(bill.getString("visitDate"), d -> new ArrayList<JSONObject>()).add(bill);
				}
			}
			int size = Math.max(1, request.num("pageSize", 10)), page = Math.max(1, request.num("pageNo", 1));
			List<String> dates = new ArrayList<String>(days.keySet());
			JSONArray list = new JSONArray();
			String lastDate = "";
			for (String date : dates.subList(Math.min(dates.size(), (page - 1) * size), Math.min(dates.size(), page * size))) {
				JSONArray rows = new JSONArray();
				String hosId = days.get(date).get(0).getString("hosId");
				for (JSONObject bill : days.get(date)) {
					JSONObject row = new JSONObject().put("hosName", hosName(server, bill));
					for (String key : new String[] { "platOrderId", "visitNo", "visitDate", "deptId", "deptName",
							"costTypeCode", "costTypeName", "totalCost", "hosId", "paySeq" }) {
						row.put(key, bill.get(key));
					}
					rows.put(row);
				}
				list.put(new JSONObject().put("visitDate", date).put("hosId", hosId)
						.put("hosName", hosName(server, days.get(date).get(0)))
						.put("weekday", "星期" + "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1))
						.put("difDeptList", rows));
				lastDate = date;
			}
			JSONObject pager = new JSONObject().put("pageNo", page).put("totalRows", dates.size())
					.put("totalPages", (dates.size() + size - 1) / size);
			return StubServer.ok(new JSONObject().put("pager", pager)
					.put("result", new JSONObject().put("lastDate", lastDate).put("medicalCostList", list)));
		});
		// 101102: a bill with its costs.
		server.on("101102", request -> {
			JSONObject bill = bill(server, request);
			if (bill == null) {
				return StubServer.fail("1", "账单不存在");
			}
			JSONObject data = new JSONObject(bill.toString()).put("hosName", hosName(server, bill))
					.put("patName", server.find("users", "psnId", request.str("psnId")).getString("name"))
					.put("totalCost", Double.parseDouble(bill.getString("totalCost")))
					.put("cardType", "1").put("cardTypeName", "就诊卡").put("extend", new JSONArray());
			return StubServer.ok(data);
		});
		// 101103: the hospital's settlement disclaimer, empty when it has none.
		server.on("101103", request -> {
			JSONObject notice = server.find("settlementNotices", "hosId", request.str("hosId"));
			return StubServer.ok(new JSONObject().put("content", notice == null ? "" : notice.getString("content")));
		});
		// 101104: pays an unpaid bill; it gets its invoice, which its QR code carries.
		server.on("101104", request -> {
			JSONObject bill = bill(server, request);
			if (bill == null) {
				return StubServer.fail("1", "账单不存在");
			}
			if (bill.getString("payState").matches("[12]")) {
				return StubServer.fail("1", "该账单已付费");
			}
			String invoice = "F" + bill.getString("visitDate").replace("-", "") + server.newId();
			bill.put("payState", "1").put("invoiceNum", invoice).put("qrValue", invoice);
			return StubServer.ok(new JSONObject().put("platOrderId", bill.get("platOrderId")).put("payState", "1"));
		});
		// 101105: the user's registrations at a hospital, by day, newest first.
		server.on("101105", request -> {
			Map<String, JSONObject> days = new TreeMap<String, JSONObject>((a, b) -> b.compareTo(a));
			List<JSONObject> registrations = server.where("registrations", "psnId", request.str("psnId"));
			registrations.sort((a, b) -> a.optString("resDate").compareTo(b.optString("resDate")));
			for (JSONObject registration : registrations) {
				if (registration.getString("hosId").equals(request.str("hosId"))) {
					JSONObject day = days.get(registration.getString("resDate").substring(0, 8));
					if (day == null) {
						day = new JSONObject(registration.toString()).put("hosName", hosName(server, registration))
								.put("resList", new JSONArray());
						days.put(registration.getString("resDate").substring(0, 8), day);
					}
					day.getJSONArray("resList").put(registration);
				}
			}
			return StubServer.ok(new JSONObject().put("dateList", new JSONArray(days.values())));
		});
		// 101801: the garage floors of a hospital with their free places.
		server.on("101801", request -> StubServer.ok(new JSONArray(server.where("garages", "hosId", request.str("hosId")))));
	}

	/** The user's bills, of the hospital asked for when one is. */
	private static List<JSONObject> bills(StubServer server, StubServer.Request request) {
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (JSONObject bill : server.where("bills", "psnId", request.str("psnId"))) {
			if (request.str("hosId").isEmpty() || bill.optString("hosId").equals(request.str("hosId"))) {
				bills.add(bill);
			}
		}
		return bills;
	}

	private static JSONObject bill(StubServer server, StubServer.Request request) {
		for (JSONObject bill : bills(server, request)) {
			if (bill.optString("platOrderId").equals(request.str("platOrderId"))) {
				return bill;
			}
		}
		return null;
	}

	private static String hosName(StubServer server, JSONObject row) throws Exception {
		return server.find("hospitals", "hosId", row.getString("hosId")).getString("hosName");
	}
}
