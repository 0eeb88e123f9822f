/* Replacement server: the patient's health records, allergies, past history and drug history. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class HealthHandlers {

	static void register(final StubServer server) {
		// 101501: the patient's allergies.
		server.on("101501", request -> {
			if (server.find("users", "psnId", request.str("psnId")) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			return list(server.where("allergicHistories", "psnId", request.str("psnId")));
		});
		// 101502: a new allergy; 101503: an allergy changed.
		server.on("101502", request -> {
			if (server.find("users", "psnId", request.str("psnId")) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			JSONObject allergy = new JSONObject(request.body.toString()).put("id", server.newId());
			server.table("allergicHistories").put(allergy);
			return StubServer.ok(allergy);
		});
		server.on("101503", request -> {
			JSONObject allergy = server.find("allergicHistories", "id", request.str("id"));
			if (allergy == null || !allergy.getString("psnId").equals(request.str("psnId"))) {
				return StubServer.fail("1", "过敏史不存在");
			}
			for (String key : new String[] { "recordTime", "anaphylactogenCode", "anaphylactogenName", "symptom" }) {
				allergy.put(key, request.str(key));
			}
			return StubServer.ok(allergy);
		});
		// 101504: an allergy deleted.
		server.on("101504", request -> {
			JSONArray all = server.table("allergicHistories");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("id").equals(request.str("id"))) {
					all.remove(i);
					return StubServer.ok(null);
				}
			}
			return StubServer.fail("1", "过敏史不存在");
		});
		// 101505: the patient's past history (chronic illnesses); a category, when sent, is saved first.
		server.on("101505", request -> {
			if (server.find("users", "psnId", request.str("psnId")) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			if (!request.str("category").isEmpty()) {
				server.table("pastHistories").put(new JSONObject().put("id", server.newId())
						.put("psnId", request.str("psnId")).put("category", request.str("category")));
			}
			return list(server.where("pastHistories", "psnId", request.str("psnId")));
		});
		// 101401: the patient's recent drug history.
		server.on("101401", request -> list(server.where("drugHistories", "psnId", request.str("psnId"))));
	}

	static JSONObject list(List<JSONObject> rows) throws Exception {
		return StubServer.ok(new JSONObject().put("list", new JSONArray(rows)));
	}
}
