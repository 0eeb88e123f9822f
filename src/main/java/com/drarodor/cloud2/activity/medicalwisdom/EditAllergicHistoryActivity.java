/*
 * Opens an existing allergy record for editing. Intent extras supply the allergen id, name, record
 * time and symptom, and the time and symptom fill their views. The allergen name is looked up in
 * the category map from AllergenData to choose where the two spinners start, and the listener
 * classes get this activity to react to later picks. One Calendar and one RecordTimePicker back
 * both record-time controls, and the submit view hands off to SubmitClickListener.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.AllergenData;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EditAllergicHistoryActivity extends BaseActivity {

	private static final int REQUEST_SELECT = 1;
	Spinner categorySpinner;
	Spinner nameSpinner;
	private ArrayAdapter<String> categoryAdapter;
	ArrayAdapter<String> nameAdapter;

	private String selectedCategory;
	private HashMap<String, String> currentItems;

	Boolean firstLoad;
	// 记录时间
	TextView recordTimeView;
	EditText descriptionEdit;
	private ImageView recordTimeIcon;
	private TextView submitView;

	// 类型数据
	HashMap<String, HashMap<String, String>> categoryMap;
	String[] categoryNames;
	String[] allergenNames;
	String allergyType;// 类型
	String anaphylactogenId;// 过敏源id
	private String coturnDescription;

	private String anaphylactogenName;
	private String recordTime;
	private String symptom;

	// 服务器请求对象
	final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
	protected HttpRequester requester = new HttpRequester();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_allergic_history);
		setTitle("修改过敏史");
		submitText = (TextView) findViewById(R.id.txt_submit);
		submitText.setText("保存");
		setViewVisiableBySynchronization(submitText);

		// A missing extra leaves its field null.
		anaphylactogenId = getIntent().getStringExtra("anaphylactogenID");
		coturnDescription = getIntent().getStringExtra(
				"anaphylactogenCoturnEditAllergicde");
		anaphylactogenName = getIntent().getStringExtra("anaphylactogenName");
		recordTime = getIntent().getStringExtra("recordTime");
		symptom = getIntent().getStringExtra("symptom");

		descriptionEdit = (EditText) findViewById(R.id.et_add_allergic_history_description);
		recordTimeView = (TextView) findViewById(R.id.tv_add_allergic_history_recordTime);
		recordTimeIcon = (ImageView) findViewById(R.id.iv_add_allergic_history_set_RecordTime);

		// The allergy type is fixed at "2" for every record edited here.
		allergyType = "2";
		categoryMap = AllergenData.getAllergens();
		categorySpinner = (Spinner) findViewById(R.id.sp_add_allergic_history_anaphylactogenName_1);
		nameSpinner = (Spinner) findViewById(R.id.sp_add_allergic_history_anaphylactogenName_2);

		recordTimeView.setText(recordTime);
		descriptionEdit.setText(symptom);

		final Iterator<Map.Entry<String, HashMap<String, String>>> it = categoryMap
				.entrySet().iterator();

		selectedCategory = null;
		// Every category is scanned with no early exit, so if several hold the name, the last one
		// in the map's iteration order wins. currentItems ends up as the last category visited,
		// which need not be the selected one.
		while (it.hasNext()) {
			Map.Entry<String, HashMap<String, String>> entry = it.next();
			currentItems = entry.getValue();
			if (currentItems.get(anaphylactogenName) != null) {
				selectedCategory = entry.getKey();
			}
		}

		// Category order, and so which category comes first, is the map's key iteration order; the
		// fallback below needs at least one category.
		categoryNames = categoryMap.keySet().toArray(new String[] {});
		// A name that no category holds, or none, opens the first category.
		if (selectedCategory == null) {
			selectedCategory = categoryNames[0];
		}
		// The name list always comes from the chosen category, so the second spinner starts on
		// that category's names.
		allergenNames = categoryMap.get(selectedCategory).keySet()
				.toArray(new String[] {});

		// 初始化过敏源类型Spinner
		categoryAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categoryNames);
		categoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(categoryAdapter);
		int categorySelection = categoryAdapter
				.getPosition(selectedCategory);
		categorySpinner.setSelection(categorySelection);
		// 初始化过敏源Spinner
		nameAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allergenNames);
		nameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nameSpinner.setAdapter(nameAdapter);
		// getPosition returns -1 when the name is not in the chosen category's list.
		int nameSelection = nameAdapter.getPosition(anaphylactogenName);
		nameSpinner.setSelection(nameSelection);

		// Set after both selections are made and before the listeners are attached.
		firstLoad = true;
		// 过敏源类型变化监听器
		categorySpinner.setOnItemSelectedListener(new CategorySelectListener(
				this));
		// 过敏源变化监听器
		nameSpinner.setOnItemSelectedListener(new AllergenSelectListener(this));

		// 设置记录时间
		Calendar calendar = Calendar.getInstance();
		// The text view and the icon get the same picker and calendar, so either control works on
		// the same date.
		RecordTimePicker recordTimePicker = new RecordTimePicker(this, calendar);
		recordTimeView.setOnClickListener(new RecordTimeClickListener(this,
				recordTimePicker, calendar));
		recordTimeIcon.setOnClickListener(new RecordTimeIconClickListener(this,
				recordTimePicker, calendar));

		// 提交保存
		submitText.setOnClickListener(new SubmitClickListener(this));

	}

	// 服务器回调
	final HttpClient.ResponseCallback responseCallback = new AllergicResponseCallback(this);
}
