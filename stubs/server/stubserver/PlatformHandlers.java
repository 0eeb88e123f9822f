/* Replacement server: the platform's own login, which the start and an expired session use. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

class PlatformHandlers {

	static void register(final StubServer server) {
		// 100102: the app logs in with its sysCode and its password, Base64 twice then MD5.
		server.on("100102", request -> {
			JSONObject platform = server.find("platforms", "sysCode", request.str("authCode"));
			if (platform == null || !md5(base64(base64(platform.getString("authPsw"))))
					.equals(request.str("password"))) {
				return StubServer.fail("1", "平台认证失败");
			}
			return StubServer.ok(new JSONObject().put("token", server.issueToken())
					.put("timeout", "1800").put("connTime", "30"));
		});
		// 10010701: the parameters of the hospitals of all the areas that 300102 lists (hosId "0": of them all).
		server.on("10010701", request -> {
			JSONObject platform = server.find("platforms", "sysCode", request.str("sysCode"));
			if (platform == null) {
				return StubServer.fail("1", "平台不存在");
			}
			JSONArray list = new JSONArray();
			JSONArray params = server.table("hospitalParams");
			for (int i = 0; i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
				JSONObject hospital = server.find("hospitals", "hosId", param.getString("hosId"));
				if ("0".equals(param.getString("hosId"))
						|| hospital != null && server.find("areas", "division", hospital.getString("division")) != null) {
					list.put(param);
				}
			}
			return StubServer.ok(new JSONObject().put("list", list));
		});
		// 300101: the platform's area, whose type chooses the home, with the area's banners.
		server.on("300101", request -> {
			JSONObject platform = server.find("platforms", "sysCode", request.str("sysCode"));
			if (platform == null) {
				return StubServer.fail("1", "平台不存在");
			}
			JSONObject area = new JSONObject(server.find("areas", "division", platform.getString("division")).toString());
			return StubServer.ok(area.put("list", new JSONArray(server.where("areaBanners", "division", area.getString("division")))));
		});
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
