/*
 * Exercises the personal center screens against the fake server: login, the visit card list and
 * its modes, adding, picking and deleting cards, adding a related person, logout, consent updates
 * and session expiry. The helpers build explicit intents and start a card list in a given mode,
 * waiting until its cards have arrived. They also render one card row so its listeners can be
 * fired. After each action the tests look into the server's tables with find and where, to check
 * what was stored, and into AppPreferences, to check what the app kept locally.
 */
package com.drarodor.cloud2.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalCenterTest extends ServerTest {

	/**
	 * Builds an explicit intent on the test application, so extras can be added before the screen
	 * is started.
	 */
	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/**
	 * type picks the list's mode. In these tests, 0 manages the cards, 1 makes a picked card the
	 * current one and finishes with RESULT_OK, and 2 finishes with result code 4. The cards come
	 * from the server, so the helper waits for the expected count before returning.
	 */
	private static VisitCardListActivity cardList(int type, int cards) {
		VisitCardListActivity list = start(VisitCardListActivity.class,
				intent(VisitCardListActivity.class).putExtra("type", type));
		waitFor(() -> list.cardListView.getAdapter().getCount() == cards);
		return list;
	}

	/**
	 * Renders a fresh row with no recycled view. Its click and long-click listeners are then fired
	 * directly by the tests.
	 */
	private static View row(VisitCardListActivity list, int position) {
		return list.cardAdapter.getView(position, null, list.cardListView);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordsThenStoresThePatient() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class)
				.putExtra("accountNumber", "330102198001011234").putExtra("title", "门诊报到"));
		assertEquals("门诊报到", text(login, R.id.tv_titlebar));
		assertEquals("330102198001011234", login.accountEdit.getText().toString());
		// The id card number is already filled from the extra, so the first complaint is the
		// missing password.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", dialogMessage());
		login.passwordEdit.setText("111111");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password is refused by the server, not on the device, so the message arrives
		// asynchronously and the screen stays unlogged.
		waitFor(() -> "身份证号或密码错误".equals(dialogMessage()));
		assertFalse(login.isLogin());

		login.passwordEdit.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// The password is not sent as typed. The server records the string checked here.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", server.last("100101").str("password"));
		assertTrue(login.isLogin());
		assertEquals("P1001", AppPreferences.getString("psnId", null));
		assertEquals("330102198001011234", AppPreferences.getString("idcard", null));
		assertEquals("张伟", AppPreferences.getString("name", null));
		assertEquals("13800000001", AppPreferences.getString("phoneNumber", null));
		assertFalse(AppPreferences.getString("token", "").isEmpty());

		// With no extras, the title falls back to 登录. The empty id card field is then reported
		// before the password.
		LoginActivity empty = start(LoginActivity.class);
		assertEquals("登录", text(empty, R.id.tv_titlebar));
		empty.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入身份证号", dialogMessage());
	}

	@Test
	public void personalCenterOpensItsScreens() {
		MyServiceActivity center = start(MyServiceActivity.class,
				intent(MyServiceActivity.class).putExtra("turnFrom", "single"));
		int[] rows = { R.id.tv_my_visit_cards, R.id.tv_add_relation_person, R.id.tv_account_settings,
				R.id.tv_check_list };
		Class<?>[] screens = { VisitCardListActivity.class, AddRelationPersonActivity.class,
				AccountSettingsActivity.class, CheckListActivity.class };
		// Every row opens its screen. Each screen's back arrow must finish it without starting
		// anything else.
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			Intent next = nextStarted(center);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = start((Class<? extends Activity>) screens[i], next);
			screen.findViewById(R.id.iv_backtitle).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void cardListShowsTheCardsOrTheEmptyView() throws Exception {
		login("P1001");
		VisitCardListActivity list = cardList(0, 2);
		assertEquals(View.GONE, list.emptyView.getVisibility());
		assertEquals("杭州市中医院", ((android.widget.TextView) row(list, 1).findViewById(R.id.tv_card_hos_name)).getText());
		assertEquals("B0020002", ((android.widget.TextView) row(list, 1).findViewById(R.id.tv_card_number)).getText());

		// Patient P1002 has no cards, so the empty view replaces the list.
		login("P1002");
		VisitCardListActivity empty = start(VisitCardListActivity.class);
		waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.cardListView.getVisibility());
		// A card is added straight into the server table. Tapping the empty view reloads the list,
		// and the card with type "3" shows as 医保卡.
		server.table("cards").put(new JSONObject().put("id", "31").put("psnId", "P1002")
				.put("hosId", "201").put("cardType", "3").put("cardNumber", "N1"));
		empty.emptyView.performClick();
		waitFor(() -> empty.cardListView.getVisibility() == View.VISIBLE);
		assertEquals("医保卡", empty.cardList.get(0).getCardTypeName());
	}

	@Test
	public void aCardIsAddedAfterItsTypeIsChosen() throws Exception {
		login("P1001");
		VisitCardListActivity list = cardList(0, 2);
		list.findViewById(R.id.txt_submit).performClick();
		AddAvisitingCardActivity add = start(AddAvisitingCardActivity.class, nextStarted(list));
		// The submit button checks the card type first, then the card number.
		add.findViewById(R.id.txt_submit).performClick();
		assertEquals("请选择就诊卡类别！", dialogMessage());

		add.cardTypeText.performClick();
		ChooseVisitCardTypeActivity chooser = start(ChooseVisitCardTypeActivity.class, nextStarted(add));
		waitFor(() -> chooser.cardTypeAdapter.getGroupCount() == 2);
		assertEquals("[杭州市第一人民医院, 杭州市中医院]", chooser.hospitalNames.toString());
		ExpandableListView types = chooser.cardTypeListView;
		// The first hospital's group starts expanded. Flat position 1 is therefore its first card
		// type, which is picked, stored with cardCommonFlag "1", and the chooser finishes.
		assertTrue(types.isGroupExpanded(0));
		types.performItemClick(null, 1, 0);
		assertTrue(chooser.isFinishing());
		assertEquals("1", AppPreferences.getString("cardCommonFlag", null));

		// The add screen shows the chosen hospital and type once it is resumed, which comeBackTo
		// does.
		comeBackTo(add);
		assertEquals("杭州市第一人民医院 市民卡", add.cardTypeText.getText().toString());
		add.findViewById(R.id.txt_submit).performClick();
		assertEquals("请添加就诊卡号！", dialogMessage());
		add.cardNumberEdit.setText("A0010009");
		add.findViewById(R.id.txt_submit).performClick();
		waitFor(add::isFinishing);
		// The new card is stored under hosId 101, the hospital whose type was chosen.
		assertEquals("101", server.find("cards", "cardNumber", "A0010009").getString("hosId"));
		comeBackTo(list);
		waitFor(() -> list.cardList.size() == 3);
	}

	@Test
	public void aCardOfABoundTypeBindsTheDeviceWithTheSmsCode() throws Exception {
		login("P1001");
		// These preferences make the add screen treat the card as one with cardCommonFlag "0". It
		// then asks for an SMS code and binds the device before it stores the card.
		AppPreferences.putString("deviceId", "IMEI-1");
		AppPreferences.putString("cardType", "2");
		AppPreferences.putString("cardCommonFlag", "0");
		AppPreferences.putString("cardHosId", "101");
		AddAvisitingCardActivity add = start(AddAvisitingCardActivity.class);
		add.cardNumberEdit.setText("Y0001");
		// The phone number is set on the field directly. A number this short is refused before any
		// request is sent.
		add.phoneNumber = "12345";
		add.getCodeButton.performClick();
		assertEquals("您输入的不是有效的手机号", dialogMessage());
		add.phoneNumber = "13800000001";
		add.getCodeButton.performClick();
		waitFor(() -> "获取验证码成功".equals(dialogMessage()));
		// After a successful code request, the countdown starts at 59 seconds and keeps the button
		// disabled.
		waitFor(() -> "(59秒)".equals(add.countdownText.getText().toString()));
		assertFalse(add.getCodeButton.isEnabled());

		// With a wrong code, the device binding fails and no card is stored. The card is saved
		// only after the binding succeeds.
		add.verifyCodeEdit.setText("x");
		add.findViewById(R.id.txt_submit).performClick();
		waitFor(() -> "绑定设备失败！".equals(dialogMessage()));
		assertNull(server.find("cards", "cardNumber", "Y0001"));
		// Uses the code the server actually issued for this phone.
		add.verifyCodeEdit.setText(server.find("smsCodes", "phone", "13800000001").getString("code"));
		add.findViewById(R.id.txt_submit).performClick();
		waitFor(add::isFinishing);
		assertEquals("IMEI-1", server.find("boundDevices", "psnId", "P1001").getString("appImei"));
		assertEquals("2", server.find("cards", "cardNumber", "Y0001").getString("cardType"));

		// Cutting the countdown to 1 lets it reach 重新发送 and enable the button again without
		// waiting a minute.
		add.countdownSeconds = 1;
		waitFor(() -> "重新发送".equals(add.countdownText.getText().toString()));
		assertTrue(add.getCodeButton.isEnabled());
	}

	@Test
	public void aPickedCardBecomesTheCurrentOneAndAnswersTheCaller() throws Exception {
		login("P1001");
		VisitCardListActivity list = cardList(1, 2);
		// In mode 1, picking row 1 makes card 12 the current one. It is kept in preferences and
		// returns RESULT_OK, and the server moves defaultFlag from card 11 to card 12.
		row(list, 1).performClick();
		waitFor(list::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("B0020002", AppPreferences.getString("cardNumber", null));
		assertEquals("杭州市中医院", AppPreferences.getString("cardHosName", null));
		assertEquals(12, AppPreferences.getInt("cardId", 0));
		assertEquals("1", server.find("cards", "id", "12").getString("defaultFlag"));
		assertEquals("0", server.find("cards", "id", "11").getString("defaultFlag"));

		// Mode 2 finishes with result code 4 instead of RESULT_OK.
		VisitCardListActivity order = cardList(2, 2);
		row(order, 0).performClick();
		waitFor(order::isFinishing);
		assertEquals(4, shadowOf(order).getResultCode());
	}

	@Test
	public void aCardIsDeletedOnlyOnceConfirmed() throws Exception {
		login("P1001");
		VisitCardListActivity list = cardList(0, 2);
		// The long click is consumed and only asks. The negative button leaves both cards in
		// place.
		assertTrue(row(list, 0).performLongClick());
		assertEquals("你确定要删除此就诊卡吗?", dialogMessage());
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		row(list, 0).performLongClick();
		// After confirming, card 11 is gone from the server and from the list, while the list
		// screen stays open.
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> list.cardList.size() == 1);
		assertNull(server.find("cards", "id", "11"));
		assertEquals("删除成功", dialogMessage());
		assertEquals(1, server.where("cards", "psnId", "P1001").size());
		assertFalse(list.isFinishing());
	}

	@Test
	public void aRelatedPersonIsCheckedFieldByFieldThenAdded() throws Exception {
		login("P1001");
		AddRelationPersonActivity add = start(AddRelationPersonActivity.class);
		waitFor(() -> add.cardTypeAdapter.getCount() == 2);
		View submit = add.findViewById(R.id.txt_submit);
		// Each fill fixes only the field the preceding submit complained about. The 17-digit id
		// card and the 10-digit phone pass the emptiness checks, so their format errors surface
		// only after the card checks.
		Runnable[] fills = { () -> add.nameEdit.setText("王芳"),
				() -> add.idCardEdit.setText("33010219850303552"), () -> add.phoneEdit.setText("1380000000"),
				() -> {
					add.cardTypeText.performClick();
					// The cancel button closes the card type dialog without choosing, so the type
					// is still missing until row 1 is picked.
					add.cardTypeDialog.findViewById(R.id.btn_card_type_cancel).performClick();
					assertFalse(add.cardTypeDialog.isShowing());
					add.cardTypeText.performClick();
					add.cardTypeAdapter.getView(1, null, null).performClick();
				}, () -> add.cardNumberEdit.setText("YB001"),
				() -> add.idCardEdit.setText("330102198503035526"), () -> add.phoneEdit.setText("13900000003") };
		String[] messages = { "就诊人姓名不能为空", "身份证不能为空", "电话号码不能为空", "请选择一种就诊卡类型",
				"请输入就诊卡卡号", "身份证号输入有误", "电话号码输入有误" };
		for (int i = 0; i < fills.length; i++) {
			submit.performClick();
			assertEquals(messages[i], dialogMessage());
			fills[i].run();
		}
		assertEquals("医保卡", add.cardTypeText.getText().toString());
		// No sex is entered, yet the screen shows 女 once the 18-digit id card number is in.
		assertEquals("女", add.sexText.getText().toString());
		submit.performClick();
		waitFor(add::isFinishing);
		JSONObject person = server.find("relationPersons", "idCard", "330102198503035526");
		assertEquals("3", person.getString("cardType"));
		assertEquals("P1001", person.getString("psnId"));
	}

	@Test
	public void logoutForgetsThePatientAndOpensLoginWithTheIdCard() throws Exception {
		login("P1001");
		AppPreferences.putString("cardNumber", "A0010001");
		AccountSettingsActivity settings = start(AccountSettingsActivity.class);
		// Logging out clears the patient and the current card, finishes the settings screen, and
		// opens login with the id card. It also stores the value checked under "0000".
		settings.findViewById(R.id.btn_logout).performClick();
		assertTrue(settings.isFinishing());
		Intent next = nextStarted(settings);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("330102198001011234", next.getStringExtra("accountNumber"));
		assertEquals("0001", AppPreferences.getString("0000", null));
		assertFalse(settings.isLogin());
		assertNull(AppPreferences.getString("psnId", null));
		assertNull(AppPreferences.getString("cardNumber", null));

		// logging in again returns, as the logout's entry opens no screen of its own
		LoginActivity login = start(LoginActivity.class, next);
		login.passwordEdit.setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		assertNull(nextStarted(login));
	}

	@Test
	public void aConsentUpdateIsSignedOrDeclined() throws Exception {
		login("P1001");
		Intent intent = intent(RegisterNoticeUpdateActivity.class).putExtra("appName", "掌上医院")
				.putExtra("consentCode", "C01").putExtra("consentVersion", "1")
				.putExtra("signLocation", "杭州").putExtra("signDate", "2016-05-20");
		RegisterNoticeUpdateActivity notice = start(RegisterNoticeUpdateActivity.class, intent);
		assertEquals("C01", text(notice, R.id.tv_notice_consent_code));
		notice.findViewById(R.id.btn_notice_agree).performClick();
		// The server refuses consent version 1 with this message, so the screen stays open.
		waitFor(() -> "协议版本已失效".equals(dialogMessage()));

		RegisterNoticeUpdateActivity agree = start(RegisterNoticeUpdateActivity.class,
				intent.putExtra("consentVersion", "2"));
		agree.findViewById(R.id.btn_notice_agree).performClick();
		waitFor(agree::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());
		// P1001's sign list already holds an earlier entry, so the new signature is the second
		// one.
		assertEquals("2", server.where("consentSigns", "psnId", "P1001").get(1).getString("consentVersion"));

		RegisterNoticeUpdateActivity decline = start(RegisterNoticeUpdateActivity.class, intent);
		decline.findViewById(R.id.btn_notice_decline).performClick();
		// Declining returns RESULT_CANCELED with the id card for the login screen, and it logs the
		// patient out.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(decline).getResultCode());
		assertEquals("330102198001011234", shadowOf(decline).getResultIntent().getStringExtra("accountNumber"));
		assertFalse(decline.isLogin());
	}

	@Test
	public void anExpiredSessionLogsThePlatformInAgainAndNoNetworkSendsNothing() throws Exception {
		login("P1001");
		// An expired token makes the card list's request trigger a fresh 100102 login, which
		// replaces the token.
		AppPreferences.putString("token", "expired");
		start(VisitCardListActivity.class);
		waitFor(() -> server.last("100102") != null && !"expired".equals(AppPreferences.getString("token", "")));

		// Without a network, the list only shows a toast, and the server's request count does not
		// change.
		noNetwork();
		int requests = server.received().size();
		VisitCardListActivity list = start(VisitCardListActivity.class);
		assertEquals(list.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.received().size());
	}
}
