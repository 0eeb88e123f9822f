/* Replacement server: the patient's login, visit cards, related persons and consent signatures. */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class PersonalHandlers {

	static void register(final StubServer server) {
		// 100101: a patient logs in with the id card and the MD5 of the password.
		server.on("100101", request -> {
			JSONObject user = server.find("users", "idcard", request.str("idCard"));
			if (user == null || !PlatformHandlers.md5(user.getString("password")).equals(request.str("password"))) {
				return StubServer.fail("1", "身份证号或密码错误");
			}
			JSONObject data = new JSONObject().put("token", server.issueToken(user.getString("psnId")));
			for (String key : new String[] { "psnId", "idcard", "name", "phoneNumber" }) {
				data.put(key, user.getString(key));
			}
			return StubServer.ok(data);
		});
		// 100201: the patient's visit cards, with their type's and hospital's names.
		server.on("100201", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject card : server.where("cards", "psnId", request.str("psnId"))) {
				list.put(describe(server, card));
			}
			return StubServer.ok(new JSONObject().put("cardList", list));
		});
		// 100202: one of the patient's cards deleted.
		server.on("100202", request -> {
			JSONObject card = ownCard(server, request);
			if (card == null) {
				return StubServer.fail("1", "就诊卡不存在");
			}
			remove(server, "cards", card);
			return StubServer.ok(null);
		});
		// 100203: one of the patient's cards made the current one (defaultFlag "1", the others "0").
		server.on("100203", request -> {
			JSONObject card = ownCard(server, request);
			if (card == null) {
				return StubServer.fail("1", "就诊卡不存在");
			}
			for (JSONObject other : server.where("cards", "psnId", request.str("psnId"))) {
				other.put("defaultFlag", other == card ? "1" : "0");
			}
			return StubServer.ok(describe(server, card));
		});
		// 100204: a new card of a type that its hospital issues; a type whose commonFlag is "0"
		// needs the device bound to the patient first (100207).
		server.on("100204", request -> {
			String psnId = request.str("psnId");
			if (server.find("users", "psnId", psnId) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			JSONObject type = cardType(server, request.str("hosId"), request.str("cardType"));
			if (type == null) {
				return StubServer.fail("1", "该医院没有此类就诊卡");
			}
			if ("0".equals(type.getString("commonFlag")) && !bound(server, psnId, request.str("appImei"))) {
				return StubServer.fail("1", "请先绑定设备");
			}
			for (JSONObject card : server.where("cards", "psnId", psnId)) {
				if (card.getString("hosId").equals(request.str("hosId"))
						&& card.getString("cardNumber").equals(request.str("cardNumber"))) {
					return StubServer.fail("1", "该就诊卡已添加");
				}
			}
			JSONObject card = new JSONObject().put("id", server.newId()).put("psnId", psnId)
					.put("defaultFlag", "0");
			for (String key : new String[] { "hosId", "cardType", "cardNumber", "appImei" }) {
				card.put(key, request.str(key));
			}
			server.table("cards").put(card);
			return StubServer.ok(describe(server, card));
		});
		// 100205: the open hospitals of the platform's area, each with the card types it issues.
		server.on("100205", request -> {
			JSONObject platform = server.find("platforms", "sysCode", request.str("sysCode"));
			if (platform == null) {
				return StubServer.fail("1", "平台不存在");
			}
			JSONArray list = new JSONArray();
			for (JSONObject hospital : server.where("hospitals", "division", platform.getString("division"))) {
				if ("1".equals(hospital.getString("openFlag"))) {
					JSONArray types = new JSONArray();
					for (JSONObject type : server.where("cardTypes", "hosId", hospital.getString("hosId"))) {
						types.put(new JSONObject(type.toString()).put("hosName", hospital.getString("hosName")));
					}
					list.put(new JSONObject().put("hosName", hospital.getString("hosName")).put("cardList", types));
				}
			}
			return StubServer.ok(new JSONObject().put("hosCardList", list));
		});
		// 100206: a new six-digit SMS code for the patient's own phone (kept here, not sent).
		server.on("100206", request -> {
			JSONObject user = server.find("users", "psnId", request.str("psnId"));
			if (user == null || !user.getString("phoneNumber").equals(request.str("phone"))) {
				return StubServer.fail("1", "手机号与账户不符");
			}
			JSONObject old = server.find("smsCodes", "phone", request.str("phone"));
			if (old != null) {
				remove(server, "smsCodes", old);
			}
			server.table("smsCodes").put(new JSONObject().put("phone", request.str("phone"))
					.put("code", String.format("%06d", new Random().nextInt(1000000))));
			return StubServer.ok(null);
		});
		// 100207: the device bound to the patient with the SMS code sent to the phone, used once.
		server.on("100207", request -> {
			JSONObject sms = server.find("smsCodes", "phone", request.str("phone"));
			if (sms == null || !sms.getString("code").equals(request.str("verifyCode"))
					|| request.str("appImei").isEmpty()) {
				return StubServer.fail("1", "验证码错误");
			}
			remove(server, "smsCodes", sms);
			server.table("boundDevices").put(new JSONObject().put("psnId", request.str("psnId"))
					.put("appImei", request.str("appImei")));
			return StubServer.ok(null);
		});
		// 100301: a related person of the patient with a visit card of a valid card-type term;
		// the id card gives the gender.
		server.on("100301", request -> {
			String psnId = request.str("psnId"), idCard = request.str("idCard");
			if (server.find("users", "psnId", psnId) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			if (term(server, "CARD_TYPE", request.str("cardType")) == null) {
				return StubServer.fail("1", "就诊卡类型无效");
			}
			for (JSONObject person : server.where("relationPersons", "psnId", psnId)) {
				if (person.getString("idCard").equals(idCard)) {
					return StubServer.fail("1", "该就诊人已添加");
				}
			}
			JSONObject person = new JSONObject().put("id", server.newId()).put("psnId", psnId)
					.put("sex", (idCard.charAt(16) - '0') % 2 == 1 ? "1" : "2");
			for (String key : new String[] { "name", "idCard", "phone", "cardType", "cardNumber" }) {
				person.put(key, request.str(key));
			}
			server.table("relationPersons").put(person);
			return StubServer.ok(person);
		});
		// 100302: the valid terms of a domain, such as the card types (CARD_TYPE).
		server.on("100302", request -> {
			JSONArray terms = new JSONArray();
			for (JSONObject term : server.where("terms", "domainId", request.str("domainId"))) {
				if ("0".equals(term.getString("invalidFlag"))) {
					terms.put(term);
				}
			}
			return StubServer.ok(new JSONObject().put("terms", terms));
		});
		// 100229: the patient signs the current version of a consent (100228 tells of a newer one).
		server.on("100229", request -> {
			JSONObject consent = server.find("consents", "consentCode", request.str("consentCode"));
			if (consent == null || !consent.getString("consentVersion").equals(request.str("consentVersion"))) {
				return StubServer.fail("1", "协议版本已失效");
			}
			if (server.find("users", "psnId", request.str("psnId")) == null) {
				return StubServer.fail("1", "用户不存在");
			}
			JSONObject sign = new JSONObject().put("psnId", request.str("psnId"))
					.put("consentCode", request.str("consentCode"))
					.put("consentVersion", request.str("consentVersion"))
					.put("signDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			server.table("consentSigns").put(sign);
			return StubServer.ok(sign);
		});
	}

	private static JSONObject ownCard(StubServer server, StubServer.Request request) {
		JSONObject card = server.find("cards", "id", request.str("id"));
		return card != null && card.optString("psnId").equals(request.str("psnId")) ? card : null;
	}

	private static JSONObject cardType(StubServer server, String hosId, String type) {
		for (JSONObject row : server.where("cardTypes", "hosId", hosId)) {
			if (row.optString("cardType").equals(type)) {
				return row;
			}
		}
		return null;
	}

	private static boolean bound(StubServer server, String psnId, String appImei) {
		for (JSONObject row : server.where("boundDevices", "psnId", psnId)) {
			if (row.optString("appImei").equals(appImei)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject term(StubServer server, String domainId, String code) {
		for (JSONObject row : server.where("terms", "domainId", domainId)) {
			if (row.optString("code").equals(code) && "0".equals(row.optString("invalidFlag"))) {
				return row;
			}
		}
		return null;
	}

	/** A card as the app reads it: with its type's name and its hospital's. */
	private static JSONObject describe(StubServer server, JSONObject card) throws Exception {
		JSONObject type = cardType(server, card.getString("hosId"), card.getString("cardType"));
		return new JSONObject(card.toString())
				.put("cardTypeName", type == null ? "" : type.getString("cardTypeName"))
				.put("hosName", server.find("hospitals", "hosId", card.getString("hosId")).getString("hosName"));
	}

	private static void remove(StubServer server, String table, JSONObject row) {
		JSONArray all = server.table(table);
		for (int i = 0; i < all.length(); i++) {
			if (all.opt(i) == row) {
				all.remove(i);
				return;
			}
		}
	}
}
