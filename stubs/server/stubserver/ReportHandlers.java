/*
 * Replacement server: lab reports, the clinic check-in, and the patient's visits with their
 * prescriptions, lab test requests and examination reports.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Iterator;

class ReportHandlers {

	static void register(final StubServer server) {
		// 101003: the lab reports of the patient named with that id card (cardNo), at the hospital,
		// within the dates (yyyyMMdd), with the card or report number (barCode); paged.
		server.on("101003", request -> {
			String hosId = request.str("hosId"), barCode = request.str("barCode");
			String start = request.str("startDate"), end = request.str("endDate");
			JSONArray found = new JSONArray();
			for (JSONObject report : server.where("labReports", "idcard", request.str("cardNo"))) {
				String day = report.getString("repDate");
				if (report.getString("patName").equals(request.str("patName"))
						&& (hosId.isEmpty() || hosId.equals(report.getString("hosId")))
						&& (barCode.isEmpty() || barCode.equals(report.getString("cardNo")) || barCode.equals(report.getString("repId")))
						&& (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
					found.put(new JSONObject().put("healthEvnId", report.getString("actNumber"))
							.put("labTestNo", report.getString("repId")).put("repName", report.getString("repName"))
							.put("repTime", report.getString("reportTime")));
				}
			}
			int size = request.num("pageSize", 10), from = (request.num("page", 1) - 1) * size;
			JSONArray page = new JSONArray();
			for (int i = Math.max(0, from); i < found.length() && i < from + size; i++) {
				page.put(found.get(i));
			}
			return StubServer.ok(new JSONObject().put("list", page).put("total", found.length()));
		});
		// 101002: one lab report (repId) of the health event (actNumber), with its hospital's name.
		server.on("101002", request -> {
			JSONObject report = server.find("labReports", "repId", request.str("repId"));
			if (report == null || !report.getString("actNumber").equals(request.str("actNumber"))) {
				return StubServer.fail("1", "报告不存在");
			}
			return StubServer.ok(new JSONObject(report.toString()).put("hosName",
					server.find("hospitals", "hosId", report.getString("hosId")).getString("hosName")));
		});
		// 101301: a hospital's check-in information (position, notes); with a visitId, that visit's
		// check-in as well, with the patient's name, sex and age.
		server.on("101301", request -> {
			JSONObject hospital = server.find("checkinHospitals", "hosId", request.str("hosId"));
			if (hospital == null) {
				return StubServer.fail("1", "该医院暂未开通门诊报到");
			}
			JSONObject data = new JSONObject(hospital.toString());
			if (!request.str("visitId").isEmpty()) {
				JSONObject visit = visit(server, request);
				if (visit == null) {
					return StubServer.fail("1", "就诊记录不存在");
				}
				for (Iterator<String> keys = visit.keys(); keys.hasNext();) {
					String key = keys.next();
					data.put(key, visit.get(key));
				}
				JSONObject user = server.find("users", "psnId", request.str("psnId"));
				int born = Integer.parseInt(user.getString("idcard").substring(6, 10));
				data.put("patientName", user.getString("name")).put("sex", "1".equals(user.getString("sex")) ? "男" : "女")
						.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - born));
			}
			return StubServer.ok(data);
		});
		// 101302: checks a visit in at its own hospital; it joins its doctor's queue for that session.
		server.on("101302", request -> {
			JSONObject visit = visit(server, request);
			if (visit == null) {
				return StubServer.fail("1", "就诊记录不存在");
			} else if (!visit.getString("hosId").equals(request.str("hosId"))) {
				return StubServer.fail("1", "请到就诊的医院报到");
			} else if (!"1".equals(visit.getString("status"))) {
				return StubServer.fail("1", "该就诊已报到");
			}
			int ahead = 0;
			for (JSONObject other : server.where("clinicVisits", "hosId", visit.getString("hosId"))) {
				boolean sameQueue = true;
				for (String key : new String[] { "deptName", "doctorName", "visitDate", "ampm" }) {
					sameQueue &= other.getString(key).equals(visit.getString(key));
				}
				ahead += sameQueue && "4".equals(other.getString("status")) ? 1 : 0;
			}
			visit.put("status", "4").put("number", String.valueOf(ahead)).put("queueNo", String.valueOf(ahead + 1))
					.put("qrCodeText", "BD" + visit.getString("hosId") + visit.getString("visitId"));
			return StubServer.ok(visit);
		});
		// 101303: the patient's visits, with the hospital's name.
		server.on("101303", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject encounter : server.where("encounters", "psnId", request.str("psnId"))) {
				list.put(new JSONObject(encounter.toString()).put("visitOrgName",
						server.find("hospitals", "hosId", encounter.getString("hosId")).getString("hosName")));
			}
			return StubServer.ok(new JSONObject().put("list", list));
		});
		// 101304: one visit's prescriptions, lab test requests and examination reports.
		server.on("101304", request -> {
			String encountId = request.str("encountId");
			if (!own(server, encountId, request)) {
				return StubServer.fail("1", "就诊记录不存在");
			}
			return StubServer.ok(new JSONObject()
					.put("prescriptionList", new JSONArray(server.where("encounterPrescriptions", "encountId", encountId)))
					.put("checkList", new JSONArray(server.where("encounterCheckLists", "encountId", encountId)))
					.put("inspectList", new JSONArray(server.where("encounterInspections", "encountId", encountId))));
		});
		// 101305: the items of one of the patient's lab test requests.
		server.on("101305", request -> {
			JSONObject checkList = server.find("encounterCheckLists", "repId", request.str("repId"));
			if (checkList == null || !own(server, checkList.getString("encountId"), request)) {
				return StubServer.fail("1", "检验单不存在");
			}
			return StubServer.ok(new JSONObject().put("list", checkList.getJSONArray("items")));
		});
		// 101306: the written report of one item (itemCode) of the patient's lab test request.
		server.on("101306", request -> {
			JSONObject checkList = server.find("encounterCheckLists", "repId", request.str("repId"));
			if (checkList != null && own(server, checkList.getString("encountId"), request)) {
				JSONArray items = checkList.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					if (items.getJSONObject(i).getString("itemCode").equals(request.str("itemCode"))) {
						return StubServer.ok(new JSONObject().put("content", items.getJSONObject(i).getString("report")));
					}
				}
			}
			return StubServer.fail("1", "报告不存在");
		});
	}

	/** 10040401 with typeFlag 5 (registered with typeFlag 4): the patient's visits to check in at. */
	static JSONObject checkinVisits(StubServer server, StubServer.Request request) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject visit : server.where("clinicVisits", "psnId", request.str("psnId"))) {
			if (request.str("hosId").isEmpty() || request.str("hosId").equals(visit.getString("hosId"))) {
				list.put(visit);
			}
		}
		return StubServer.ok(new JSONObject().put("list", list));
	}

	/** The request's visit, if it is the patient's own. */
	private static JSONObject visit(StubServer server, StubServer.Request request) {
		JSONObject visit = server.find("clinicVisits", "visitId", request.str("visitId"));
		return visit != null && visit.optString("psnId").equals(request.str("psnId")) ? visit : null;
	}

	private static boolean own(StubServer server, String encountId, StubServer.Request request) {
		JSONObject encounter = server.find("encounters", "encountId", encountId);
		return encounter != null && encounter.optString("psnId").equals(request.str("psnId"));
	}
}
