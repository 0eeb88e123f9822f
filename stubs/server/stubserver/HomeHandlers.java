/*
 * Replacement server: the homes. The service grids of a hospital or of the area, the hospital's
 * banners, the consent check, the patient's messages and medicine reminders, the areas, and the
 * department and expert searches. The hospital home's requests come with an emptied function code
 * and emptied keys: they are told apart by the fields they carry ("mode", "mapType", "typeFlag").
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class HomeHandlers {

	static void register(final StubServer server) {
		// The hospital home's service grid: {"mode":2,"":hospital}.
		server.onFields(fields(body -> body.has("mode"), request ->
				services(server, request.str(""), "name", "name", "title", "title", "type", "type", "url", "url",
						"openFlag", "openFlag")));
		// 300106: an area home's services; the empty hosId asks for the area's own.
		server.on("300106", request -> services(server, request.str("hosId"), "name", "name", "funcCode", "name",
				"funcName", "title", "funcType", "type", "funcUrl", "url", "isOpen", "openFlag"));
		// 300108: all the services of a hospital, for the more services list.
		server.on("300108", request -> services(server, request.str("hosId"), "name", "title", "funCode", "name",
				"funType", "type", "url", "url", "isOpen", "openFlag"));
		// The hospital home's hospital information: {"":hospital,"mapType":"1"}, with the banners of that map type.
		server.onFields(fields(body -> body.has("mapType"), request -> {
			JSONObject hospital = server.find("hospitals", "hosId", request.str(""));
			if (hospital == null) {
				return StubServer.fail("1", "医院不存在");
			}
			JSONArray banners = new JSONArray();
			for (JSONObject banner : server.where("hospitalBanners", "hosId", request.str(""))) {
				if (banner.getString("mapType").equals(request.str("mapType"))) {
					banners.put(banner);
				}
			}
			return StubServer.ok(new JSONObject().put("hosAliasName", hospital.getString("aliasName"))
					.put("", request.str("")).put("list", banners));
		}));
		// The medicine reminder's notes of a hospital: {"":hospital,"typeFlag":"2"}; none means the reminders list.
		server.onFields(fields(body -> body.has("typeFlag"), request -> {
			for (JSONObject notes : server.where("remindNotes", "hosId", request.str(""))) {
				if (notes.getString("typeFlag").equals(request.str("typeFlag"))) {
					return StubServer.ok(notes);
				}
			}
			return StubServer.ok(new JSONObject().put("ifSign", "0"));
		}));
		// The hospital home's consent check, {"":person}, and 100228, {"psnId"}.
		server.onFields(fields(body -> body.length() == 1 && body.has(""), request -> consent(server, request.str(""))));
		server.on("100228", request -> consent(server, request.str("psnId")));
		// 300107: the patient's messages (replies to their feedback) and medicine reminders.
		server.on("300107", request -> StubServer.ok(new JSONObject()
				.put("list", new JSONArray(server.where("feedbackMessages", "psnId", request.str("psnId"))))
				.put("remindList", new JSONArray(server.where("medicinalReminds", "psnId", request.str("psnId"))))));
		// 300102: the areas a patient can pick.
		server.on("300102", request -> StubServer.ok(new JSONObject().put("list", server.table("areas"))));
		// 300103: the departments of the area's hospitals whose name holds the keyword, one per name.
		server.on("300103", request -> {
			JSONArray found = new JSONArray();
			Set<String> names = new HashSet<String>();
			for (JSONObject dept : inArea(server, "departments", request.str("divisionCode"))) {
				if (dept.getString("deptName").contains(request.str("searchStr")) && names.add(dept.getString("deptName"))) {
					found.put(dept);
				}
			}
			return StubServer.ok(new JSONObject().put("list", found));
		});
		// 300104: the doctors of the area's hospitals whose name holds the keyword.
		server.on("300104", request -> {
			JSONArray found = new JSONArray();
			for (JSONObject doctor : inArea(server, "doctors", request.str("divisionCode"))) {
				if (doctor.getString("docName").contains(request.str("searchStr"))) {
					JSONObject hospital = server.find("hospitals", "hosId", doctor.getString("hosId"));
					found.put(new JSONObject(doctor.toString()).put("hosName", hospital.getString("hosName"))
							.put("hosAliasName", hospital.getString("aliasName")));
				}
			}
			return StubServer.ok(new JSONObject().put("list", found));
		});
	}

	interface Test {
		boolean test(JSONObject body);
	}

	static StubServer.FieldHandler fields(final Test accepts, final StubServer.Handler handler) {
		return new StubServer.FieldHandler() {
			@Override
			public boolean accepts(JSONObject body) {
				return accepts.test(body);
			}

			@Override
			public JSONObject handle(StubServer.Request request) throws Exception {
				return handler.handle(request);
			}
		};
	}

	/** The services of a hospital, each row's fields named as the asking home reads them (pairs: name, seed field). */
	static JSONObject services(StubServer server, String hosId, String... names) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject service : server.where("homeServices", "hosId", hosId)) {
			// an icon is one of this server's files, at this server's address
			String icon = service.getString("iconUrl");
			JSONObject row = new JSONObject().put("iconType", service.getString("iconType"))
					.put("iconUrl", icon.isEmpty() ? "" : server.url() + icon);
			for (int i = 0; i < names.length; i += 2) {
				row.put(names[i], service.getString(names[i + 1]));
			}
			rows.put(row);
		}
		return StubServer.ok(rows);
	}

	/** ifUpdateVersion "1" when the person signed an older version of the consent than the current one. */
	static JSONObject consent(StubServer server, String psnId) throws Exception {
		JSONObject current = server.table("consents").getJSONObject(0);
		JSONObject reply = new JSONObject(current.toString()).put("ifUpdateVersion", "0");
		for (JSONObject sign : server.where("consentSigns", "psnId", psnId)) {
			if (sign.getString("consentCode").equals(current.getString("consentCode"))) {
				boolean old = sign.getString("consentVersion").compareTo(current.getString("consentVersion")) < 0;
				reply.put("ifUpdateVersion", old ? "1" : "0").put("signDate", sign.getString("signDate"));
			}
		}
		return StubServer.ok(reply);
	}

	/** The rows of a collection whose hospital lies in the division; every row for an empty division. */
	static List<JSONObject> inArea(StubServer server, String table, String division) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = server.table(table);
		for (int i = 0; i < all.length(); i++) {
			JSONObject hospital = server.find("hospitals", "hosId", all.getJSONObject(i).getString("hosId"));
			if (division.isEmpty() || hospital.getString("division").equals(division)) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}
}
