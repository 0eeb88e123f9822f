/*
 * Starts single screens from hand-built intents without walking the app to reach them, and checks
 * that each shows or loads exactly what its extras say: web pages, report and prescription
 * details, a medicine note, a QR code and titled screens. intent() pairs its string arguments as
 * key and value. web() fetches a screen's WebView so the Robolectric shadow can report what was
 * loaded.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.config.AppConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntentTargetScreensTest extends ServerTest {

	/**
	 * Extras alternate key and value; with an odd count the last key has no value and extras[i +
	 * 1] throws ArrayIndexOutOfBoundsException.
	 */
	private static Intent intent(Class<?> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	@Test
	public void webScreensLoadTheUrlTheyAreHanded() {
		CommenActivity page = start(CommenActivity.class, intent(CommenActivity.class,
				"url", "http://example.org/news", "title", "新闻", "backFlag", "moreService"));
		assertEquals("新闻", text(page, R.id.tv_titlebar));
		// The shadow WebView records the last url given to loadUrl, so this checks the page was
		// loaded without any network.
		assertEquals("http://example.org/news", shadowOf(web(page)).getLastLoadedUrl());
		// The service grid hands the triage screen only index "1": it opens the app's triage page.
		IntelligenceTriageActivity triage = start(IntelligenceTriageActivity.class,
				intent(IntelligenceTriageActivity.class, "index", "1"));
		// The triage url is read from AppConfig, so the test does not fix its value.
		assertEquals(AppConfig.getTriageUrl(), shadowOf(web(triage)).getLastLoadedUrl());
		assertEquals("智能分诊", text(triage, R.id.tv_titlebar));
	}

	@Test
	public void detailScreensShowTheValuesTheyAreHanded() {
		// Each row is the key and value pairs for the screen at the same index in types.
		String[][] screens = {
				{"deptName", "放射科", "repName", "胸部CT", "repId", "R88", "regTime", "2024-05-01",
						"description", "未见异常", "diagnosis", "正常", "suggest", "随访", "repTime",
						"2024-05-02", "part", "胸部", "flag", "2"},
				{"prescNo", "P77", "encountDate", "2024-04-03", "visitOrgName", "一院", "doctorName",
						"王医生", "diagnosisName", "感冒", "encountTypeName", "门诊", "deptName", "内科"}};
		Class<?>[] types = {InspectReportActivity.class, PrescriptionDetailActivity.class};
		for (int s = 0; s < types.length; s++) {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) types[s];
			String shown = text(start(type, intent(type, screens[s])), R.id.tv_content);
			for (int i = 1; i < screens[s].length; i += 2) {
				// flag is passed in but its value is not expected among the shown fields, so it is
				// skipped.
				if (!screens[s][i - 1].equals("flag")) {
					// Every other value must follow a full-width colon in the content text; the
					// message names the screen and its full text, so a failure shows what was
					// actually shown.
					assertTrue(type + " " + shown, shown.contains("：" + screens[s][i]));
				}
			}
		}
		MedicinalRemindNotesActivity notes = start(MedicinalRemindNotesActivity.class,
				intent(MedicinalRemindNotesActivity.class, "medicinalRemindNotesMimeType", "text/html",
						"medicinalRemindNotesContent", "<p>饭后服用</p>"));
		// The note is loaded as data with the mime type from the intent rather than as a url.
		assertEquals("<p>饭后服用</p>", shadowOf(web(notes)).getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", shadowOf(web(notes)).getLastLoadDataWithBaseURL().mimeType);
	}

	@Test
	public void qrScreenShowsACodeThatDecodesToItsText() throws Exception {
		String value = "EXAM-2024-0001|88.50";
		ExamSettlementQrCodeTyActivity screen = start(ExamSettlementQrCodeTyActivity.class,
				intent(ExamSettlementQrCodeTyActivity.class, "qrCodeUrl", value));
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code))
				.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The bitmap's pixels are decoded with ZXing's QR reader, so the test checks the code's
		// content rather than how it looks.
		assertEquals(value, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
	}

	@Test
	public void titledScreensOpenAndBackFinishesThem() {
		Class<?>[] types = {HospitalInformationActivity.class, HospitalGuideActivity.class,
				HospitalGuideTyActivity.class, HospitalSericeActivity.class,
				HospitalizationInfoActivity.class, HospitalizationBillActivity.class,
				MyCallNumberActivity.class, RealNameAuthenticationActivity.class,
				SpecialArrangementActivity.class, MedicinalRemindListActivity.class};
		for (Class<?> t : types) {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) t;
			Activity screen = start(type);
			// Each listed screen must show a non-empty title even when started with no extras.
			assertTrue(type.getName(), text(screen, R.id.tv_titlebar).length() > 0);
			screen.findViewById(R.id.iv_backtitle).performClick();
			assertTrue(type.getName(), screen.isFinishing());
		}
		Activity info = start(HospitalInformationActivity.class, intent(HospitalInformationActivity.class,
				"type", "59", "title", "入院须知"));
		// Given type and title extras, the title comes from the intent rather than the screen's
		// default.
		assertEquals("入院须知", text(info, R.id.tv_titlebar));
	}
}
