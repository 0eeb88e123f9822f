/*
 * Collects search fields for a hospital report lookup, checks them and sends the query. Which rows
 * show and which are editable is set per hospital by values read through
 * AppPreferences.getHospitalString with hosId; refreshViews applies them at start and again from
 * onResume when the stored hospital id changes. The look button runs validateInput, then
 * queryReport, optionally through a confirm dialog, and requestReportList, whose reply goes to the
 * shared responseListener. Date rows open showDatePicker, with isStartDate telling it which date
 * it edits, and scan results come back through onActivityResult into the card or report number
 * field.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.CardNoValidator;
import com.drarodor.cloud2.common.ConfirmDialog;
import com.drarodor.cloud2.common.Constants.CardShowFlag;
import com.drarodor.cloud2.common.Constants.CardTypeKind;
import com.drarodor.cloud2.common.Constants.CheckNumShowFlag;
import com.drarodor.cloud2.common.Constants.DateShowFlag;
import com.drarodor.cloud2.common.Constants.IdcardEditFlag;
import com.drarodor.cloud2.common.Constants.IdcardShowFlag;
import com.drarodor.cloud2.common.Constants.NameEditFlag;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LoadingDialogHelper.LoadingCallback;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AreamReportActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Codes matched in onActivityResult to decide whether a returned scan fills the card number
     * field or the report number field.
     */
    static final int REQUEST_CODE_CARD_SCAN = 1;
    static final int REQUEST_CODE_REPORT_SCAN = 2;
    /**
     * Sent with the hospital list request so the shared response callback can recognise that
     * reply.
     */
    private static final int REQUEST_CODE_HOSPITAL = 3;
    private TextView searchTipText;
    private LinearLayout inputLayout;
    private RelativeLayout hospitalLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout usernameLayout;
    private RelativeLayout idcardLayout;
    private RelativeLayout cardNumLayout;
    private RelativeLayout reportNumLayout;
    TextView hospitalText;
    TextView startTimeText;
    TextView endTimeText;
    private EditText usernameEdit;
    private EditText idCardEdit;
    EditText cardNoEdit;
    EditText reportNoEdit;
    private ImageView scanImage;
    private Button lookButton;
    private String savedName;
    private String savedIdCard;
    private String savedRemark;
    private String savedHosName;
    private String savedBarCode;
    private String savedCardType;
    private String savedTitle;
    String hosId;
    DatePicker datePicker;
    private static final int REQUEST_CODE_LOOKUP = 2;
    /**
     * Taken from HOS_CARD_DAYS_NUM in refreshViews and set to 0 when the value is missing or not
     * positive; when above 0 it fixes the start date's offset, caps the picker's max date and
     * stops the end date from being picked.
     */
    int daysLimit;
    /**
     * These five fields and reportNo are copied from the views in validateInput and then read by
     * requestReportList, which also overwrites startDate and endDate with their request-format
     * versions.
     */
    String cardNo;
    String idCard;
    String startDate;
    String endDate;
    String patientName;
    /**
     * Set in onClick just before showDatePicker so the dialog title shows which of the two dates
     * is being edited.
     */
    boolean isStartDate;
    String reportNo;

    Dialog datePickerDialog;
    final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    @Override
    public void setTitle(String title) {
        // Looks the title bar views up on every call, so it only works after setContentView;
        // onCreate calls it right after setting the layout.
        titleText = (TextView) findViewById(R.id.tv_titlebar);
        backButton = (Button) findViewById(R.id.iv_backtitle);
        titleText.setText(title);
        backButton.setOnClickListener(new BackButtonClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aream_report);
        // Kept so onResume can tell whether the stored hospital id changed while another screen
        // was open.
        hosId = AppPreferences.getString("hosId", "");
        String receivedHosName = getIntent().getStringExtra("title");
        // Uses the "title" extra when present, otherwise a fixed default title.
        if (StringUtils.isNotEmpty(receivedHosName)) {
            this.setTitle(receivedHosName);
        } else {
            this.setTitle("我的报告");
        }
        // initViews has to run first, because initData ends in refreshViews, which uses every view
        // found there.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果从医院选择界面传过来的医院名称不为空，设置医院名称
        String hosName = AppPreferences.getString("hosName", "");
        if (StringUtils.isNotEmpty(hosName)) {
            hospitalText.setText(hosName);
        }
        String newHosId = AppPreferences.getString("hosId", "");
        // The views are rebuilt only when the stored id differs from the one this screen last
        // used; an unchanged id leaves the user's input alone.
        if (newHosId != null && hosId != null
                && !hosId.equals(newHosId)) {
            hosId = newHosId;
            this.refreshViews();
        }
    }

    private void initViews() {
        this.searchTipText = (TextView) this
                .findViewById(R.id.tv_report_search_tip);
        this.inputLayout = (LinearLayout) this
                .findViewById(R.id.ll_input_data);
        this.hospitalLayout = (RelativeLayout) this
                .findViewById(R.id.rl_hospital);
        this.startTimeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_time_start);
        this.endTimeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_time_end);
        this.usernameLayout = (RelativeLayout) this
                .findViewById(R.id.rl_username);
        this.idcardLayout = (RelativeLayout) this
                .findViewById(R.id.rl_idcard);
        this.cardNumLayout = (RelativeLayout) this
                .findViewById(R.id.rl_card_num);
        this.reportNumLayout = (RelativeLayout) this
                .findViewById(R.id.rl_report_num);
        this.hospitalText = (TextView) this
                .findViewById(R.id.tv_hospital);
        this.startTimeText = (TextView) this
                .findViewById(R.id.tv_time_start);
        this.endTimeText = (TextView) this
                .findViewById(R.id.tv_time_end);
        this.usernameEdit = (EditText) this
                .findViewById(R.id.et_username);
        this.idCardEdit = (EditText) this
                .findViewById(R.id.et_idcard);
        this.cardNoEdit = (EditText) this
                .findViewById(R.id.et_card_num);
        this.reportNoEdit = (EditText) this
                .findViewById(R.id.et_report_num);
        this.scanImage = (ImageView) this
                .findViewById(R.id.imgscanner);
        this.lookButton = (Button) this
                .findViewById(R.id.btnlook);
        lookButton.setOnClickListener(this);
        // The look button goes through this activity's own onClick, while the scanner icon gets a
        // separate listener built with this activity.
        scanImage.setOnClickListener(new ScanImageClickListener(this));
    }

    /**
     * 初始化用户信息
     */
    private void initData() {
        // 获取姓名和身份证号
        savedName = AppPreferences.getString("name", "");
        savedIdCard = AppPreferences.getString("idcard", "");
        // Needs savedName and savedIdCard loaded first, because refreshViews writes them into the
        // name and id card fields.
        refreshViews();
    }

    /**
     * 控制各控件显示隐藏
     */
    final void refreshViews() {
        // 搜索说明
        String searchTip = AppPreferences.getHospitalString(
                "HOS_CARD_TITLE_TIPS", hosId, "");
        // The hint line is shown only when the hospital has tip text, and it takes no space
        // otherwise.
        if (StringUtils.isNotEmpty(searchTip)) {
            searchTipText.setText(searchTip);
            searchTipText.setVisibility(View.VISIBLE);
        } else {
            searchTipText.setVisibility(View.GONE);
        }

        // 日期
        String dateShow = AppPreferences
                .getHospitalString("HOS_CARD_DATE_SHOW", hosId, "");
        // The date rows appear only when the hospital's flag equals DateShowFlag.YES's code; the
        // end date always starts out as today.
        if (StringUtils.isNotEmpty(dateShow)
                && dateShow.equals(DateShowFlag.YES.getCode())) {
            endTimeLayout.setVisibility(View.VISIBLE);
            endTimeText.setText(DateUtils.format(DateUtils
                    .getCurrentDate(), DateUtils.DATE_FORMAT));
            endTimeLayout.setOnClickListener(this);
            String strDaysLimit = AppPreferences
                    .getHospitalString("HOS_CARD_DAYS_NUM", hosId, "");
            if (StringUtils.isNotEmpty(strDaysLimit)) {
                // The stored value must be integer text, since parseInt throws on anything else;
                // zero or negative values are treated like a missing one.
                int temp = Integer.parseInt(strDaysLimit);
                if (temp > 0) {
                    daysLimit = temp;
                } else {
                    daysLimit = 0;
                }
            } else{
                daysLimit = 0;
            }
            if (daysLimit > 0) {
                startTimeLayout
                        .setVisibility(View.VISIBLE);
                // The range includes both ends: with daysLimit 7 the offset is 1 - 7 = -6, so the
                // start date is six days before today and the span covers seven days.
                startTimeText.setText(DateUtils
                        .addDays(endTimeText.getText()
                                .toString(), 1 - daysLimit,DateUtils.DATE_FORMAT));
                startTimeLayout.setOnClickListener(this);
            } else {
                startTimeLayout
                        .setVisibility(View.VISIBLE);
                // Without a limit the start date is 29 days before the end date, which gives a
                // 30-day range that includes both ends.
                startTimeText.setText(DateUtils
                        .addDays(endTimeText.getText()
                                .toString(), -29,DateUtils.DATE_FORMAT));
                startTimeLayout.setOnClickListener(this);
            }
        } else {
            // Clearing the hidden date texts makes validateInput read empty dates, and
            // requestReportList then sends empty startDate and endDate.
            endTimeLayout.setVisibility(View.GONE);
            startTimeLayout.setVisibility(View.GONE);
            startTimeText.setText("");
            endTimeText.setText("");
        }
        // 卡号
        String cardShow = AppPreferences
                .getHospitalString("HOS_CARD_CARD_SHOW", hosId, "");
        if (StringUtils.isNotEmpty(cardShow)
                && cardShow.equals(CardShowFlag.YES.getCode())) {
            cardNumLayout.setVisibility(View.VISIBLE);
        } else {
            cardNumLayout.setVisibility(View.GONE);
        }
        // 报告单号
        String checkNumShow = AppPreferences
                .getHospitalString("HOS_CARD_CHECKNUM_SHOW", hosId, "");
        if (StringUtils.isNotEmpty(checkNumShow)
                && checkNumShow.equals(CheckNumShowFlag.YES.getCode())) {
            reportNumLayout.setVisibility(View.VISIBLE);
        } else {
            reportNumLayout.setVisibility(View.GONE);
        }
        // 扫一扫号
        if ((StringUtils.isNotEmpty(checkNumShow) && checkNumShow
                .equals(CheckNumShowFlag.YES.getCode()))
                || (StringUtils.isNotEmpty(cardShow) && cardShow
                .equals(CardShowFlag.YES.getCode()))) {
            scanImage.setVisibility(View.VISIBLE);
        } else {
            scanImage.setVisibility(View.GONE);
        }

        // 姓名
        usernameLayout.setVisibility(View.VISIBLE);
        String nameEdit = AppPreferences
                .getHospitalString("HOS_CARD_NAME_EDIT", hosId, "");
        // The name row is always visible but editable only when the hospital allows it; in that
        // case the cursor is put after the prefilled name.
        if (StringUtils.isNotEmpty(nameEdit)
                && nameEdit.equals(NameEditFlag.YES.getCode())) {
            usernameEdit.setEnabled(true);
            usernameEdit.setText(savedName);
            usernameEdit.setSelection(savedName.length());
        } else {
            usernameEdit.setEnabled(false);
            usernameEdit.setText(savedName);
        }

        // 身份证号
        idcardLayout.setVisibility(View.VISIBLE);
        String idcardEdit = AppPreferences.getHospitalString(
                "HOS_CARD_IDCARD_EDIT", hosId, "");
        String idcardShow = AppPreferences.getHospitalString(
                "HOS_CARD_IDCARD_SHOW", hosId, "");
        // The id card row is always visible; it is prefilled only when the show flag is set and is
        // editable only when the edit flag is set, and the two flags are checked independently.
        if (StringUtils.isNotEmpty(idcardShow)
                && idcardShow.equals(IdcardShowFlag.YES.getCode())) {
            idCardEdit.setText(savedIdCard);
        }
        if (StringUtils.isNotEmpty(idcardEdit)
                && idcardEdit.equals(IdcardEditFlag.YES.getCode())) {
            idCardEdit.setEnabled(true);
        } else {
            idCardEdit.setEnabled(false);
        }

        // 更新医院ID
        hosId = AppPreferences.getString("hosId", "");
            // When hospitals can be chosen and none is stored yet, the hospital list is requested
            // right away.
            if (AppConfig.isHospitalSelectable()) {
                hospitalLayout.setOnClickListener(this);
                hospitalLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(hosId)) {
                    requestHospitalInfo();
                }
            } else{
                hospitalLayout.setVisibility(View.GONE);
            }

        // 卡类型，hint
        String resultCardTpye = AppPreferences.getHospitalString(
                "HOS_CHECK_CARD_TYPE", hosId, "");
        if (StringUtils.isNotEmpty(resultCardTpye)) {
            // Builds the hint from the comma-separated card type codes and skips any entry equal
            // to CardTypeKind.NULL's code. For three codes with a NULL code in the middle, the
            // hint is the prefix plus the first type's name, then "/" and the third type's name.
            // If every entry is the NULL code, the hint is set to an empty string.
            String cardTypes[] = resultCardTpye.split(",");
            String hint = "";
            if (cardTypes.length > 0) {
                for (int i = 0; i < cardTypes.length; i++) {
                    if (StringUtils.isEmpty(hint)
                            && !cardTypes[i]
                            .equals(CardTypeKind.NULL
                                    .getCode())) {
                        hint = "扫一扫或请输入"
                                + CardTypeKind
                                .fromCode(cardTypes[i])
                                .getName();
                    } else if (!cardTypes[i]
                            .equals(CardTypeKind.NULL
                                    .getCode())) {
                        hint = hint
                                + "/"
                                + CardTypeKind.fromCode(
                                cardTypes[i]).getName();
                    }
                }
            }
            cardNoEdit.setHint(hint);
        }

    }

    /**
     * 设置触摸事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hospital:
                openHospitalChooser();
                break;
            case R.id.rl_time_start:
                isStartDate = true;
                showDatePicker(startTimeText.getText().toString());
                break;
            case R.id.rl_time_end:
                isStartDate = false;
                // With a day limit the end date stays today, so only the start date can be picked
                // and tapping the end date shows a notice.
                if (daysLimit > 0) {
                    showMessageDialog("提示",
                            "请您选择开始日期!", "我知道了");
                } else {
                    showDatePicker(endTimeText.getText().toString());// 点击结束时间时触发
                }
                break;
            case R.id.btnlook:
                validateInput();
                break;
            default:
                break;
        }
    }

    private void validateInput() {
        // 1、验证选择了医院
        String tempHosName = hospitalText.getText().toString();
        String cardShow = AppPreferences
                .getHospitalString("HOS_CARD_CARD_SHOW", hosId, "");
        String checkNumShow = AppPreferences
                .getHospitalString("HOS_CARD_CHECKNUM_SHOW", hosId, "");
        cardNo = cardNoEdit.getText().toString();
        reportNo = reportNoEdit.getText().toString();
        idCard = idCardEdit.getText().toString();
        startDate = startTimeText.getText().toString();
        endDate = endTimeText.getText().toString();
        patientName = usernameEdit.getText().toString();
        // Moves each field's cursor to the end of its text.
        cardNoEdit.setSelection(cardNoEdit.length());
        usernameEdit.setSelection(usernameEdit.length());
        idCardEdit.setSelection(idCardEdit.length());
        reportNoEdit.setSelection(reportNoEdit.length());
        if (StringUtils.isEmpty(tempHosName)) {
            showMessageDialog("提示",
                    "请选择医院", "我知道了");
        } else if (DateUtils.compare(startDate, endDate,
                DateUtils.DATE_FORMAT) > 0) {
            showMessageDialog("提示",
                    "您选择的开始日期大于结束日期，请重新选择！", "我知道了");
        } else if (StringUtils.isNotEmpty(cardShow)
                && cardShow.equals(CardShowFlag.YES.getCode())
                && StringUtils.isEmpty(cardNo)) {
            showMessageDialog("提示",
                    "请输入卡号", "我知道了");
        } else if (StringUtils.isNotEmpty(cardShow)
                && cardShow.equals(CardShowFlag.YES.getCode())
                && !CardNoValidator.isValid(cardNo)) {
            showMessageDialog("提示",
                    "输入的卡号有误，请重新输入", "我知道了");
        }else if (StringUtils.isNotEmpty(checkNumShow)
                && checkNumShow.equals(CheckNumShowFlag.YES.getCode())
                && StringUtils.isEmpty(reportNo)) {
            showMessageDialog("提示",
                    "请输入报告单号", "我知道了");
        } else if (StringUtils.isEmpty(idCard)) {
            showMessageDialog("提示",
                    "请输入身份证号", "我知道了");
        }
        else if (StringUtils.isEmpty(patientName)) {
            showMessageDialog("提示",
                    "请输入姓名", "我知道了");
        } else {
            queryReport();
        }
    }

    private void queryReport() {
        String tipsShow = AppPreferences
                .getHospitalString("HOS_CARD_TIPS_SHOW", hosId, "");
        // When the hospital has tip text, the user must confirm through a two-button dialog;
        // otherwise the report request goes out at once.
        if (StringUtils.isNotEmpty(tipsShow)) {
            ConfirmDialog.show(this, "提示 ",
                    tipsShow, "取消查询", "继续查询",
                    new CancelQueryListener(this),
                    new ContinueQueryListener(this));
        } else {
            requestReportList();
        }
    }

    /**
     * 查询可选择医院列表
     */
    private void requestHospitalInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sysCode",
                        AppPreferences.getString("sysCode", ""));
                jsonObject.put("divisionCode",
                        AppPreferences.getString("divisionCode", ""));
                // Always asks for the first page of 20 hospitals with no search text; page is sent
                // as a number and pageSize as a string.
                jsonObject.put("searchStr", "");
                jsonObject.put("page", 1);
                jsonObject.put("orderStr", "");
                jsonObject.put("pageSize", "20");

                // The loading dialog opens before the request, and loadingCallback is passed with
                // it.
                loadingHelper.show(this, "", loadingCallback);
                httpClient.request("300105",
                        jsonObject.toString(),
                        AppPreferences.getString("token", null), responseListener, REQUEST_CODE_HOSPITAL);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 请求报告列表接口请求参数<br>
     * 统一用户id psnId<br>
     * 页码page<br>
     * 每页的数据条数pageSize<br>
     * 设备号appImei<br>
     * 医院ID hosId<br>
     * 条形码barCode<br>
     * 开始日期startDate<br>
     * 结束日期endDate<br>
     * 卡号cardNo<br>
     * 患者姓名patName
     */
    final void requestReportList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("psnId",
                        AppPreferences.getString("psnId", ""));

                // The report query always asks for the first page of 10 results, both sent as
                // strings.
                jsonObject.put("page", "1");
                jsonObject.put("pageSize", "10");
                jsonObject.put("appImei",
                        AppPreferences.getString("deviceId", ""));
                // The hospital id comes from preferences here, not from the hosId field.
                jsonObject.put("hosId",
                        AppPreferences.getString("hosId", ""));
                jsonObject.put("patName", patientName);
                // The id card number is sent under the key "cardNo".
                if (StringUtils.isNotEmpty(idCard)) {
                    jsonObject.put("cardNo", idCard);
                }
                // The card number takes precedence for barCode; the report number is used only
                // when no card number was typed, and if both are empty the key is left out.
                if (StringUtils.isNotEmpty(cardNo)) {
                    jsonObject.put("barCode", cardNo);
                } else {
                    if (StringUtils.isNotEmpty(reportNo)){
                        jsonObject.put("barCode", reportNo);
                    }
                }

                if (StringUtils.isNotEmpty(startDate)
                        && StringUtils.isNotEmpty(endDate)) {
                    // Both fields are overwritten with the request format; validateInput re-reads
                    // them from the text views, so a second query starts from display-format dates
                    // again.
                    startDate = DateUtils.convert(startDate, DateUtils.DATE_FORMAT, DateUtils.REQUEST_DATE_FORMAT);
                    endDate = DateUtils.convert(endDate, DateUtils.DATE_FORMAT, DateUtils.REQUEST_DATE_FORMAT);
                    jsonObject.put("startDate", startDate);
                    jsonObject.put("endDate", endDate);
                } else {
                    jsonObject.put("startDate", "");
                    jsonObject.put("endDate", "");
                }

                // 开始请求
                httpClient.request("101003",
                        jsonObject.toString(),
                        AppPreferences.getString("token", ""), responseListener, REQUEST_CODE_LOOKUP);

            } catch (JSONException e) {
            }
        }
    }

    private void openHospitalChooser() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseHospitalActivity.class);
        // Started with startActivity and not for a result; the chosen hospital reaches this screen
        // through preferences, which onResume reads.
        intent.putExtra("formWhere", "areamReport");
        startActivity(intent);
    }

    /**
     * 回调方法，从第二个页面回来的时候会执行这个方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch (requestCode) {
            case REQUEST_CODE_CARD_SCAN:
                if (RESULT_OK == resultCode) {
                    // The extras are read without a null check, so a RESULT_OK reply must carry a
                    // "result" string.
                    extras = data.getExtras();
                    cardNoEdit.setText(extras
                            .getString("result"));
                }
                break;
            case REQUEST_CODE_REPORT_SCAN:
                if (RESULT_OK == resultCode) {
                    extras = data.getExtras();
                    reportNoEdit.setText(extras
                            .getString("result"));
                }
                break;
            default:
                break;
        }
    }

    final void showMessageDialog(String title,
                                 String message, String replyMessage) {
        // A null message shows nothing, and the dialog can't be cancelled, so only its single
        // button closes it.
        if (message != null) {
            new AlertDialogBuilder(this)
                    .builder().setTitle(title).setMessage(message)
                    .setPositiveButton(replyMessage,
                            new DialogConfirmListener(this))
                    .setCancelable(false).show();
        }
    }

    /**
     * Field initialisers run in source order during construction, so this callback exists before
     * onCreate and before any request that passes it.
     */
    private final HttpClient.ResponseCallback responseListener = new AreamReportResponseListener(this);

    private void showDatePicker(String date) {
        // Year, month and day are parsed from the tapped row's text, which refreshViews always
        // fills in DATE_FORMAT.
        int year = DateUtils.getYear(date,
                DateUtils.DATE_FORMAT);
        int month = DateUtils.getMonth(date,
                DateUtils.DATE_FORMAT);
        int day = DateUtils.getDay(date,
                DateUtils.DATE_FORMAT);
        datePickerDialog = new Dialog(this,
                R.style.dialog_rounded);
        LayoutInflater inflater = (LayoutInflater) datePickerDialog
                .getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.dialog_datepicker, null);
        datePicker = (DatePicker) view
                .findViewById(R.id.dp_report);
        // The limit moves the latest pickable date back by daysLimit - 1 days: with 7 this is 6 ×
        // 86,400,000 = 518,400,000 ms. The long cast matters because in int arithmetic the product
        // overflows once daysLimit - 1 reaches 25.
        if (daysLimit > 0) {
            datePicker.setMaxDate(DateUtils
                    .getCurrentDate().getTime()
                    - (long) (daysLimit - 1) * 24 * 60 * 60 * 1000);
        } else {
            datePicker.setMaxDate(DateUtils
                    .getCurrentDate().getTime());
        }
        datePicker.init(year, month, day,
                new DatePickerChangedListener(this));
        TextView title = (TextView) view
                .findViewById(R.id.tv_title);
        // Only the title depends on isStartDate; both dates share the same max-date rule.
        if (isStartDate) {
            title.setText("开始日期");
        } else {
            title.setText("结束日期");
        }
        Button submitBtn = (Button) view
                .findViewById(R.id.btn_submit);
        Button cancelBtn = (Button) view
                .findViewById(R.id.btn_cancel);
        // A new dialog is built on every call and stored in the field, replacing the previous one.
        datePickerDialog.setContentView(view);
        datePickerDialog
                .getWindow()
                .setGravity(Gravity.CENTER);
        submitBtn
                .setOnClickListener(new DatePickSubmitListener(this));
        cancelBtn
                .setOnClickListener(new DatePickCancelListener(this));
        datePickerDialog.show();
    }

    /**
     * Passed to loadingHelper.show when the hospital list request starts.
     */
    private final LoadingCallback loadingCallback = new AreamReportLoadingCallback(this);
}
