/*
 * Covers the health manager and its records: drug history, chronic past history, and allergies
 * with add, edit and delete. It also covers what a server refusal and a lost network show. Screens
 * are started from the intents the previous ones started. comeBackTo makes a list load again after
 * a form finishes, and lists are read row by row through their adapters.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.ServerTest;
import com.drarodor.cloud2.activity.multiregion.HealthManagerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordsTest extends ServerTest {

	private static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Each row is built anew with no convertView, so the full adapter is read whether or not
		// the list is laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId))
					.getText().toString());
		}
		return texts;
	}

	@Test
	public void healthManagerListsTheDrugHistoryAndOpensItsScreens() throws Exception {
		login("P1001");
		HealthManagerActivity manager = start(HealthManagerActivity.class);
		ListView drugs = (ListView) manager.findViewById(R.id.lv_drug_history);
		waitFor(() -> drugs.getAdapter().getCount() == 2);
		// The drug history request 101401 is sent for the logged-in patient.
		assertEquals("P1001", server.last("101401").str("psnId"));
		assertEquals("[阿莫西林胶囊, 布洛芬缓释胶囊]", rows(drugs, R.id.tv_drug_name).toString());

		manager.findViewById(R.id.tv_drug_history_more).performClick();
		Intent recent = nextStarted(manager);
		RecentlyDrugHistoryActivity screen = start(RecentlyDrugHistoryActivity.class, recent);
		ListView shown = (ListView) screen.findViewById(R.id.lv_drug_history);
		// The recent-history screen lists the same two drugs with their dosages.
		assertEquals("[0.5g 每日三次, 0.3g 每日两次]", rows(shown, R.id.tv_drug_dosage).toString());

		manager.findViewById(R.id.ll_allergic_history).performClick();
		assertEquals(AllergicHistoryActivity.class.getName(), nextStarted(manager).getComponent().getClassName());
	}

	@Test
	public void thePastHistoryListsThePatientsChronicIllnessesAndSavesAPickedCategory() throws Exception {
		login("P1001");
		HomepageActivityGrid home = hospitalHome();
		home.findViewById(R.id.linear2).performClick();
		// Gives the home grid's click time to run its delayed work before the started intent is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		HealthManagerActivity manager = start(HealthManagerActivity.class, nextStarted(home));
		manager.findViewById(R.id.ll_past_history).performClick();
		Intent past = nextStarted(manager);
		// The past history is opened with CLEAR_TOP set.
		assertTrue((past.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		PastHistoryActivity pastScreen = start(PastHistoryActivity.class, past);
		ListView records = (ListView) pastScreen.findViewById(R.id.lv_past_history);
		waitFor(() -> records.getAdapter().getCount() == 1);
		assertEquals("[高血压]", rows(records, android.R.id.text1).toString());

		pastScreen.findViewById(R.id.txt_submit).performClick();
		AddSlowHistoryActivity form = start(AddSlowHistoryActivity.class, nextStarted(pastScreen));
		Spinner category = (Spinner) form.findViewById(R.id.sp_slow_history_category);
		// The property is on only around this one selection and cleared right after, so later code
		// runs with the default spinner behaviour.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		category.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		System.clearProperty("robolectric.useRealSpinnerSelection");
		// Once a category is picked, its text shows in deep_gray.
		assertEquals(form.getResources().getColor(R.color.deep_gray), ((TextView) category.getSelectedView()).getCurrentTextColor());
		form.findViewById(R.id.txt_submit).performClick();
		waitFor(form::isFinishing);
		// Submitting closes the form; coming back lists the new illness after the existing one.
		comeBackTo(pastScreen);
		waitFor(() -> records.getAdapter().getCount() == 2);
		assertEquals("[高血压, 糖尿病]", rows(records, android.R.id.text1).toString());
	}

	@Test
	public void allergiesAreListedAddedEditedAndDeleted() throws Exception {
		login("P1001");
		AllergicHistoryActivity list = start(AllergicHistoryActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.allergic_listView);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("[青霉素, 海鲜]", rows(rows, android.R.id.text1).toString());

		// add: the title bar's 添加 opens the form; a category lists its own allergens
		list.findViewById(R.id.txt_submit).performClick();
		AddAllergicHistoryActivity add = start(AddAllergicHistoryActivity.class, nextStarted(list));
		// The second category refills the allergen spinner only when the looper runs, so the
		// allergen is chosen after the idle.
		add.anaphylactogenSpinner.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		add.anaphylactogenNameSpinner.setSelection(2);
		add.recordTimeView.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 4 is May and the field reads 2016-05-20.
		picker.updateDate(2016, 4, 20);
		click(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2016-05-20", add.recordTimeView.getText().toString());
		add.symptomView.setText("呕吐");
		add.findViewById(R.id.txt_submit).performClick();
		waitFor(add::isFinishing);
		// The add request 101502 carries the allergen's name and code and the picked date.
		JSONObject sent = server.last("101502").body;
		assertEquals("鸡蛋", sent.getString("anaphylactogenName"));
		assertEquals("A0203", sent.getString("anaphylactogenCode"));
		assertEquals("2016-05-20", sent.getString("recordTime"));
		comeBackTo(list);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("[青霉素, 海鲜, 鸡蛋]", rows(rows, android.R.id.text1).toString());

		// edit: a long press offers 修改, whose form comes filled in
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		// The positive button is 修改; the edit form opens filled with the row's category, allergen
		// and symptom.
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		EditAllergicHistoryActivity edit = start(EditAllergicHistoryActivity.class, nextStarted(list));
		assertEquals("食物", edit.categorySpinner.getSelectedItem());
		assertEquals("海鲜", edit.nameSpinner.getSelectedItem());
		assertEquals("腹泻", edit.descriptionEdit.getText().toString());
		// Position 3 of the food allergens is 花生; record A2 on the server takes the new name and
		// symptom.
		edit.nameSpinner.setSelection(3);
		edit.descriptionEdit.setText("荨麻疹");
		edit.findViewById(R.id.txt_submit).performClick();
		waitFor(edit::isFinishing);
		assertEquals("花生", server.find("allergicHistories", "id", "A2").getString("anaphylactogenName"));
		assertEquals("荨麻疹", server.find("allergicHistories", "id", "A2").getString("symptom"));

		// delete: the same dialog's 删除 deletes, and the list loads again
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		// The negative button deletes A1 through request 101504. A2 was renamed above, so the
		// reloaded list is 花生 and 鸡蛋.
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("A1", server.last("101504").str("id"));
		assertEquals("[花生, 鸡蛋]", rows(rows, android.R.id.text1).toString());
	}

	@Test
	public void aChangedCategoryListsItsAllergensInTheEditForm() throws Exception {
		login("P1001");
		Intent intent = new Intent().putExtra("anaphylactogenID", "A1")
				.putExtra("anaphylactogenName", "青霉素").putExtra("recordTime", "2015-03-12");
		EditAllergicHistoryActivity edit = start(EditAllergicHistoryActivity.class,
				intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), EditAllergicHistoryActivity.class));
		// firstLoad is already false once start returns.
		assertFalse(edit.firstLoad);
		assertEquals("青霉素", edit.nameSpinner.getSelectedItem());
		// Picking the third category fills the name spinner with its allergens, starting with 花粉.
		edit.categorySpinner.setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("花粉", edit.nameSpinner.getItemAtPosition(0));

		// a record of an allergen that no category lists opens the first category
		EditAllergicHistoryActivity other = start(EditAllergicHistoryActivity.class, intent.putExtra("anaphylactogenName", "柳絮"));
		// The fallback is the first entry of the category names.
		assertEquals(edit.categoryNames[0], other.categorySpinner.getSelectedItem());
	}

	@Test
	public void aServerRefusalShowsItsMessage() throws Exception {
		login("P1001");
		// Removing the first user leaves the logged-in patient unknown, and the server answers
		// with 用户不存在.
		server.table("users").remove(0);
		start(AllergicHistoryActivity.class);
		waitFor(() -> "用户不存在".equals(dialogMessage()));
	}

	@Test
	public void withoutNetworkEachRequestShowsTheNoNetworkMessage() throws Exception {
		login("P1001");
		AllergicHistoryActivity list = start(AllergicHistoryActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.allergic_listView);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		noNetwork();
		String noNetwork = list.getString(R.string.no_network);
		int requests = server.received().size();

		// Each action below shows the no-network toast: the list load, the delete, the add submit
		// and the manager's load.
		list.loadAllergicList();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		// Resetting clears the earlier toast, so the next assertion sees only the toast of its own
		// step.
		ShadowToast.reset();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

		AddAllergicHistoryActivity add = start(AddAllergicHistoryActivity.class);
		ShadowToast.reset();
		add.findViewById(R.id.txt_submit).performClick();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

		HealthManagerActivity manager = start(HealthManagerActivity.class);
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		// No request reached the server while offline.
		assertEquals(requests, server.received().size());
	}
}
