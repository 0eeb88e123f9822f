/* Replacement server: the platform's own login, which the start and an expired session use. */
package stubserver;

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
