/*
 * Replacement server: finding a hospital, a department and a doctor, the doctors' schedules and
 * the patient's favourite doctors, as the registration's first screens ask for them.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FindHandlers {

	static void register(final StubServer server) {
		// 300105: the area's hospitals (divisionCode) whose name holds searchStr, ordered by the
		// field orderStr names, a page (from 1) of pageSize at a time, with the count of them all.
		server.on("300105", request -> {
			// the area asked for, or else the platform's own (the start asks with its sysCode only)
			String division = request.str("divisionCode");
			JSONObject platform = server.find("platforms", "sysCode", request.str("sysCode"));
			if (division.isEmpty() && platform != null) {
				division = platform.getString("division");
			}
			List<JSONObject> hospitals = server.where("hospitals", "division", division);
			String text = request.str("searchStr"), order = request.str("orderStr");
			hospitals.removeIf(h -> !h.optString("hosName").contains(text) && !h.optString("aliasName").contains(text));
			if (!order.isEmpty()) {
				hospitals.sort((a, b) -> a.optString(order).compareTo(b.optString(order)));
			}
			int page = request.num("page", 1), pageSize = request.num("pageSize", 20);
			JSONArray list = new JSONArray();
			for (int i = Math.max(0, (page - 1) * pageSize); i < hospitals.size() && i < page * pageSize; i++) {
				list.put(copy(hospitals.get(i), "hosId", "hosName", "aliasName", "level", "logoUrl", "hosUrl",
						"openFlag", "status", "deptFlag", "defaultFlag"));
			}
			return StubServer.ok(new JSONObject().put("hosList", list)
					.put("pager", new JSONObject().put("totalRows", hospitals.size())));
		});
		// 100501: the hospital's departments under its areas.
		server.on("100501", request -> {
			Map<String, JSONObject> areas = new LinkedHashMap<String, JSONObject>();
			for (JSONObject dept : server.where("departments", "hosId", request.str("hosId"))) {
				JSONObject area = areas.get(dept.getString("areaId"));
				if (area == null) {
					area = copy(dept, "areaId", "areaName").put("deptlist", new JSONArray());
					areas.put(dept.getString("areaId"), area);
				}
				area.getJSONArray("deptlist").put(copy(dept, "deptId", "deptName"));
			}
			return StubServer.ok(new JSONObject().put("dataList", new JSONArray(areas.values())));
		});
		// 100502: the hospital's registration notice.
		server.on("100502", request -> {
			JSONObject hospital = server.find("hospitals", "hosId", request.str("hosId"));
			if (hospital == null) {
				return StubServer.fail("1", "没有找到该医院");
			}
			JSONObject notice = server.find("registerNotices", "hosId", request.str("hosId"));
			return StubServer.ok(copy(hospital, "hosId", "hosName").put("notice",
					notice == null ? "" : notice.getString("notice")));
		});
		// 100503: the area's hot keywords, the most searched first.
		server.on("100503", request -> {
			List<JSONObject> words = server.where("hotWords", "division", request.str("divisionCode"));
			words.sort((a, b) -> b.optInt("hits") - a.optInt("hits"));
			JSONArray data = new JSONArray();
			for (JSONObject word : words) {
				data.put(copy(word, "result"));
			}
			return StubServer.ok(data);
		});
		// 100504: the area's hospitals (type 1) or doctors (type 2) whose names, or whose
		// department's, hold searchStr; selectedId picks the kind, else hospitals if any is found.
		// searchList offers the kinds with their counts.
		server.on("100504", request -> {
			String text = request.str("searchStr");
			List<JSONObject> hospitals = new ArrayList<JSONObject>(), doctors = new ArrayList<JSONObject>();
			for (JSONObject hospital : server.where("hospitals", "division", request.str("divisionCode"))) {
				if (hospital.getString("hosName").contains(text) || hospital.getString("aliasName").contains(text)) {
					hospitals.add(hospital);
				}
				for (JSONObject doctor : server.where("doctors", "hosId", hospital.getString("hosId"))) {
					if (doctor.getString("docName").contains(text) || doctor.getString("deptName").contains(text)) {
						doctors.add(doctor(server, doctor));
					}
				}
			}
			String type = request.str("selectedId");
			if (type.isEmpty()) {
				type = hospitals.isEmpty() && !doctors.isEmpty() ? "2" : "1";
			}
			List<JSONObject> found = type.equals("1") ? hospitals : doctors;
			JSONArray list = new JSONArray();
			for (int i = 0; i < found.size() && i < request.num("pageSize", 20); i++) {
				list.put(found.get(i));
			}
			JSONArray kinds = new JSONArray().put(new JSONObject().put("id", "1").put("name", "医院(" + hospitals.size() + ")"))
					.put(new JSONObject().put("id", "2").put("name", "医生(" + doctors.size() + ")"));
			return StubServer.ok(new JSONObject().put("type", type).put("list", list).put("searchList", kinds));
		});
		// 100505: the expert departments under their parent (codeA), the hospital's or, without
		// one, all hospitals', as the department picker reads them: status "1" and departList.
		server.on("100505", request -> {
			JSONArray all = server.table("departments");
			Map<String, JSONObject> parents = new LinkedHashMap<String, JSONObject>();
			Set<String> seen = new HashSet<String>();
			for (int i = 0; i < all.length(); i++) {
				JSONObject dept = all.getJSONObject(i);
				String hosId = request.str("hosId");
				if ((hosId.isEmpty() || hosId.equals(dept.getString("hosId"))) && seen.add(dept.getString("codeB"))) {
					JSONObject parent = parents.get(dept.getString("codeA"));
					if (parent == null) {
						parent = copy(dept, "codeA").put("departName", dept.getString("parentName"))
								.put("depart", new JSONArray());
						parents.put(dept.getString("codeA"), parent);
					}
					parent.getJSONArray("depart").put(copy(dept, "codeA", "codeB").put("departName", dept.getString("deptName")));
				}
			}
			return StubServer.ok(null).put("status", "1").put("departList", new JSONArray(parents.values()));
		});
		// 100508: the area's expert departments whose name holds searchStr, as one group; status
		// "0" with msg when there is none.
		server.on("100508", request -> {
			JSONArray found = new JSONArray();
			Set<String> seen = new HashSet<String>();
			for (JSONObject hospital : server.where("hospitals", "division", request.str("divisionCode"))) {
				for (JSONObject dept : server.where("departments", "hosId", hospital.getString("hosId"))) {
					if (!request.str("searchStr").isEmpty() && dept.getString("deptName").contains(request.str("searchStr"))
							&& seen.add(dept.getString("codeB"))) {
						found.put(copy(dept, "codeA", "codeB").put("departName", dept.getString("deptName")));
					}
				}
			}
			if (found.length() == 0) {
				return StubServer.ok(null).put("status", "0").put("msg", "没有找到相关科室");
			}
			return StubServer.ok(null).put("status", "1").put("departList", new JSONArray()
					.put(new JSONObject().put("departName", request.str("searchStr")).put("depart", found)));
		});
		// 100506: the hospital's doctors whose name holds docName; no list when there is none.
		server.on("100506", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject doctor : server.where("doctors", "hosId", request.str("hosId"))) {
				if (doctor.getString("docName").contains(request.str("docName"))) {
					list.put(doctor(server, doctor));
				}
			}
			return list.length() > 0 ? StubServer.ok(new JSONObject().put("list", list))
					: StubServer.ok(new JSONObject()).put("messageOut", "没有找到该医生");
		});
		// 100507: the doctor, and whether the patient keeps him as a favourite (isCollect "0").
		server.on("100507", request -> {
			JSONObject doctor = server.find("doctors", "docId", request.str("docId"));
			if (doctor == null) {
				return StubServer.fail("1", "没有找到该医生");
			}
			boolean kept = favourite(server, request) >= 0;
			return StubServer.ok(doctor(server, doctor).put("isCollect", kept ? "0" : "1"));
		});
		// A doctor's schedules of one kind: 10070201 appointments (resType "1"), 10070401 today's
		// registration ("2"), 10071701 the N-register's ("4"), 10070601 the kind resType names.
		// Without a doctor (docId empty or "0") the department's schedules of the category.
		String[][] kinds = { { "10070201", "1" }, { "10070401", "2" }, { "10071701", "4" }, { "10070601", null } };
		for (final String[] kind : kinds) {
			server.on(kind[0], request -> {
				String resType = kind[1] != null ? kind[1] : request.str("resType");
				String docId = request.str("docId");
				boolean noDoctor = docId.isEmpty() || docId.equals("0");
				JSONArray list = new JSONArray();
				for (JSONObject row : server.where("schedules", "hosId", request.str("hosId"))) {
					if (row.getString("resType").equals(resType) && (noDoctor
							? row.getString("docId").equals("0") && row.getString("deptId").equals(request.str("deptId"))
									&& (request.str("categor").isEmpty() || row.getString("categor").equals(request.str("categor")))
							: row.getString("docId").equals(docId))) {
						list.put(row);
					}
				}
				return StubServer.ok(new JSONObject().put("dataList", list));
			});
		}
		// 100707: the schedule of that id.
		server.on("100707", request -> StubServer.ok(new JSONObject().put("dataList",
				new JSONArray(server.where("schedules", "schId", request.str("schId"))))));
		// 100509: the department's appointment schedules under their clinic categories, each with
		// its doctor's name.
		server.on("100509", request -> {
			Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
			for (JSONObject row : server.where("schedules", "hosId", request.str("hosId"))) {
				if (row.getString("deptId").equals(request.str("deptId")) && row.getString("resType").equals("1")) {
					JSONObject category = categories.get(row.getString("categor"));
					if (category == null) {
						category = new JSONObject().put("categorCode", row.getString("categor"))
								.put("categorName", row.getString("categorName")).put("schemeList", new JSONArray());
						categories.put(row.getString("categor"), category);
					}
					JSONObject doctor = server.find("doctors", "docId", row.getString("docId"));
					category.getJSONArray("schemeList").put(copy(row, "schId", "docId", "schDate", "ampm",
							"schStateName").put("docName", doctor == null ? "" : doctor.getString("docName")));
				}
			}
			return StubServer.ok(new JSONObject().put("dataList", new JSONArray(categories.values())));
		});
		// 100601 / 100604: the patient's favourite (collectType "2": a doctor) added / removed.
		server.on("100601", request -> {
			if (request.str("psnId").isEmpty()) {
				return StubServer.fail("1", "请先登录");
			}
			if (favourite(server, request) < 0) {
				server.table("favourites").put(copy(request.body, "psnId", "collectType", "collectContent"));
			}
			return StubServer.ok(null);
		});
		server.on("100604", request -> {
			int index = favourite(server, request);
			if (index < 0) {
				return StubServer.fail("1", "尚未收藏");
			}
			server.table("favourites").remove(index);
			return StubServer.ok(null);
		});
	}

	/** The index of the patient's favourite that the request names (a doctor by docId), or -1. */
	private static int favourite(StubServer server, StubServer.Request request) {
		String content = request.body.has("collectContent") ? request.str("collectContent") : request.str("docId");
		String type = request.body.has("collectType") ? request.str("collectType") : "2";
		JSONArray table = server.table("favourites");
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.optJSONObject(i);
			if (row.optString("psnId").equals(request.str("psnId")) && row.optString("collectType").equals(type)
					&& row.optString("collectContent").equals(content)) {
				return i;
			}
		}
		return -1;
	}

	/** The doctor as the app reads him, with his hospital's name. */
	private static JSONObject doctor(StubServer server, JSONObject doctor) throws JSONException {
		JSONObject hospital = server.find("hospitals", "hosId", doctor.getString("hosId"));
		return copy(doctor, "docId", "docName", "hosId", "deptId", "deptName", "docTitle", "docSex",
				"isExpert", "docPhoto").put("hosName", hospital == null ? "" : hospital.getString("hosName"));
	}

	private static JSONObject copy(JSONObject row, String... keys) throws JSONException {
		JSONObject copy = new JSONObject();
		for (String key : keys) {
			copy.put(key, row.opt(key));
		}
		return copy;
	}
}
