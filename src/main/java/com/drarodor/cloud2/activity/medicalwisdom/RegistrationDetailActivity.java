/*
 * Shows the detail of one registration or appointment order and lets the user pay, cancel, request
 * a refund or leave a message, depending on the order's state. onCreate reads the order keys from
 * the launching Intent, then sets up the views, the card row and the notice from per-hospital
 * preferences, and starts the detail query. Each request goes out with the shared requestCallback
 * and a TYPE_* tag, so one handler receives every reply and tells them apart by the tag.
 * updateButtonsByStatus reads orderStatusCode, registerMode, startTime and endTime directly, so
 * these fields must be set before it runs. The back key and onActivityResult decide together
 * whether the screen closes with result 1 or goes through MyRegisterSingleActivity and reloads.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.Anticlockwise;
import com.drarodor.cloud2.common.DateUtils;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.LogUtils;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReportConfigFlags;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationDetailActivity extends BaseActivity{

    /**
     * Tags passed as the last argument of each request call so the shared requestCallback can tell
     * which reply arrived; only their distinctness matters to the code shown.
     */
    static int TYPE_DETAIL = 1; //查询订单详情
    static int TYPE_REFUND = 2; //退款
    static int TYPE_QRCODE = 3; //获取二维码
    static int TYPE_STATUS = 5; //查询结果状态
    static int TYPE_CANCEL = 6; //取消挂号
    TextView unitText; //单位
    TextView appointmentNumberText; //预约号
    private TextView appointmentNumberLabel; //预约号标签
    private LinearLayout appointmentNumberLayout; //预约号布局
    TextView patientNameText;

    TextView typeText;
    TextView noticeText; //预约到院温馨提示Text
    Button payButton;
    Button denyButton;
    private Button messageButton;
    private LinearLayout payOverLayout; //支付按钮布局
    LinearLayout visitingCardLayout; //就诊卡布局

    LinearLayout countdownLayout; //支付倒计时布局
    private Anticlockwise countdownTimer; //倒计时器
    TextView timerFinishText;  //支付超时提示

    LinearLayout orderStateRectangleLayout; //矩形的订单状态背景布局
    private LinearLayout hosDetailLayout; //看病详情
    TextView registrationNumText; //序号
    TextView clinicNoticeText;
    RelativeLayout qrCodeLayout; //二维码布局

    /**
     * Order key taken from the Intent. Every order request and the reload in onActivityResult
     * reuse it, so it stays set for the whole life of the screen.
     */
    String orderId;
    private String takeCode;
    private String orderNum;
    String numId;
    String hosId; //医院ID
    String registerMode; //业务类型
    private String leaveCommentsOpen; //留言开关
    private String treatmentNo; //预约号开关
    private String reservedText;
    /**
     * startPayCountdown parses these as date-time strings, and their gap in seconds is how much of
     * the 30-minute payment window has already been used.
     */
    String startTime;
    String endTime;
    /**
     * Raw status code that getOrderStatusText turns into a display label; an empty or unlisted
     * value yields 未知.
     */
    String orderStatusCode; //订单状态
    String payTimeText;
    String timeLimitText;
    /**
     * onActivityResult sets this to "2" on result 48, so a later back press opens
     * MyRegisterSingleActivity instead of finishing.
     */
    String flag;
    private String resultFlag;
    private String pendingFlag;
    /**
     * Assigned only in the 未付费, 已挂号 and 已预约 branches of updateButtonsByStatus, which are the only
     * states where denyButton can be shown.
     */
    private String loadingMessage; //取消预约/退号时的加载提示
    private String hosReturn;
    String hosPlatCode;
    String cancelOrderState;
    String note;
    String description;

    private LinearLayout buttonControlLayout; //操作按钮布局
    private LinearLayout noticeLayout; //预约到院温馨提示Layout

    TextView registrationDateText; //就诊日期
    TextView registrationDepartText;
    TextView hosNameText;
    TextView doctorText;
    private TextView statusRectangleText;
    TextView statusRoundText;
    private LinearLayout timerWarningLayout; //支付倒计时layout
    TextView cardNumText; //就诊卡号
    TextView idCardText; //身份证号
    TextView phoneText; //手机号
    TextView feeText; //挂号费

    /**
     * The refund, cancel, status and detail requests all use this one requester, and each of them
     * first opens loadingDialog with loadingCallback.
     */
    final HttpRequester requestClient = new HttpRequester();
    final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    private String sysCode = AppPreferences.getString("sysCode", "");
    /**
     * Each handler is built with this activity as its only constructor argument and kept in a
     * field, so the same instance serves every request and click.
     */
    LoadingDialogHelper.LoadingCallback loadingCallback = new OrderLoadingCallback(this);
    HttpClient.ResponseCallback requestCallback = new OrderResponseHandler(this);
    final View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
    final View.OnClickListener refundClickListener = new RefundClickListener(this);
    final View.OnClickListener cancelClickListener = new CancelClickListener(this);
    final View.OnClickListener dismissClickListener = new DismissClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_detail);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping for as long as this window is in
        // front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //获取传递过来的参数
        orderId = getIntent().getStringExtra("orderId");
        // hosId must be read before initViews runs, because initViews uses it as the key for every
        // getHospitalString lookup. takeCode is sent only by cancelRegistration.
        takeCode = getIntent().getStringExtra("takeCode");
        hosId = getIntent().getStringExtra("hosId");
        orderNum = getIntent().getStringExtra("orderNum");
        flag = getIntent().getStringExtra("flag");
        hosReturn = getIntent().getStringExtra("hosReturn");

        if (StringUtils.isNotEmpty(hosReturn)){
            // A non-empty hosReturn is shown at once in a dialog that cannot be cancelled and is
            // titled with the stored app name. The detail query below still starts behind it.
            new AlertDialogBuilder(this).builder().setTitle(AppPreferences.getString("app_name", ""))
                    .setMessage(hosReturn)
                    .setPositiveButton("确认", new AlertConfirmListener(this)).setCancelable(false).show();
        }
        // Must run before the card and notice code below, which uses visitingCardLayout and
        // noticeText.
        initViews();

        String mustCard = AppPreferences.getHospitalString("HOS_MUST_CARD", hosId, "");
        // The card row shows only for HOS_MUST_CARD "1" or "3". Any other value, including the
        // default empty string, hides it.
        if (StringUtils.isNotEmpty(mustCard) && (mustCard.equals("3") || mustCard.equals("1"))) {
            setViewVisiableBySynchronization(visitingCardLayout);
        } else {
            setViewGoneBySynchronization(visitingCardLayout);
        }

        //预约到院温馨提示文案
        String yuyueNotice = AppPreferences.getString("yuyueNotice", null);
        // The stored notice is rendered as HTML. With no stored value the view is hidden rather
        // than left blank.
        if (StringUtils.isNotEmpty(yuyueNotice)) {
            noticeText.setText(Html.fromHtml(yuyueNotice));
        } else {
            noticeText.setVisibility(View.GONE);
        }

        // Without a network this shows only a toast and sends nothing, so the views keep the state
        // initViews gave them.
        queryOrderDetail(orderId);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initViews(){
        buttonControlLayout=(LinearLayout)findViewById(R.id.button_control);
        noticeLayout = (LinearLayout)findViewById(R.id.notice_lay);

        registrationDateText = (TextView) findViewById(R.id.registration_date);
        clinicNoticeText=(TextView)findViewById(R.id.registration_clinic_notice);
        registrationDepartText = (TextView) findViewById(R.id.registration_depart); //科室
        hosNameText=(TextView)findViewById(R.id.registration_hosname);
        doctorText=(TextView)findViewById(R.id.registration_doctor);
        idCardText=(TextView)findViewById(R.id.registration_idCard);
        phoneText=(TextView)findViewById(R.id.registration_phone);
        feeText=(TextView)findViewById(R.id.registration_fee);
        unitText=(TextView)findViewById(R.id.registration_unit);
        patientNameText=(TextView)findViewById(R.id.registration_patientName);
        typeText=(TextView)findViewById(R.id.registration_type);
        payButton=(Button)findViewById(R.id.registration_pay);
        cardNumText=(TextView)findViewById(R.id.registration_cardNum);
        visitingCardLayout=(LinearLayout)findViewById(R.id.visiting_card_lay);
        timerWarningLayout=(LinearLayout)findViewById(R.id.timer_warning);
        countdownLayout=(LinearLayout)findViewById(R.id.ll_timer_count);
        countdownTimer =(Anticlockwise)findViewById(R.id.timer);
        timerFinishText =(TextView)findViewById(R.id.tv_timer_finish);
        noticeText = (TextView) findViewById(R.id.notice_info);
        denyButton= (Button) findViewById(R.id.registration_deny);
        messageButton= (Button) findViewById(R.id.registration_message);
        payOverLayout= (LinearLayout)findViewById(R.id.pay_over);
        hosDetailLayout= (LinearLayout)findViewById(R.id.lay_detail_hos);
        statusRectangleText = (TextView)findViewById(R.id.tv_order_status_rectangle);
        statusRoundText =(TextView)findViewById(R.id.tv_order_state_round);
        orderStateRectangleLayout =(LinearLayout)findViewById(R.id.ll_order_state_rectangle);
        registrationNumText=(TextView)findViewById(R.id.tv_registration_num);
        appointmentNumberText = findViewById(R.id.appiontment_number);
        appointmentNumberLabel = findViewById(R.id.appiontment_number_txt);
        appointmentNumberLayout = findViewById(R.id.appiontment_number_lay);
        // The appointment-number row shows only when hospital detail is enabled and
        // IF_TREATMENT_NO is "0", with its label taken from TREATMENT_CONTENT. Because the default
        // is "0", a hospital with no setting shows the row.
        treatmentNo = AppPreferences.getHospitalString("IF_TREATMENT_NO", hosId, "0");
        if (AppConfig.showHospitalDetail()) {
            setViewVisiableBySynchronization(hosDetailLayout);
            if (StringUtils.isNotEmpty(treatmentNo) && "0".equals(treatmentNo)) {
                setViewVisiableBySynchronization(appointmentNumberLayout);
                appointmentNumberLabel.setText(AppPreferences.getHospitalString("TREATMENT_CONTENT", hosId, ""));
            } else {
                setViewGoneBySynchronization(appointmentNumberLayout);
            }
        } else {
            setViewGoneBySynchronization(hosDetailLayout);
            setViewGoneBySynchronization(appointmentNumberLayout);
        }

        payButton.setOnClickListener(new PayClickListener(this));

        String payorFlag = AppPreferences.getHospitalString("HOS_PAYOR", hosId, "");
        // If HOS_PAYOR equals SignType.NO, denyButton gets the green style with white text; any
        // other value, empty included, gives the gray style. updateButtonsByStatus restyles it
        // again for 已挂号.
        if (StringUtils.isNotEmpty(payorFlag) && payorFlag.equals(ReportConfigFlags.SignType.NO.getValue())) {
            //预约模式下按钮为绿色(取消预约)
            denyButton.setBackgroundResource(R.drawable.login_btn_green_select);
            denyButton.setTextColor(getResources().getColor(R.color.white));

        } else  {
            denyButton.setBackgroundResource(R.drawable.btn_gray_corner_select);
            denyButton.setTextColor(getResources().getColor(R.color.deep_bule));
        }
        denyButton.setOnClickListener(new DenyButtonListener(this));
        messageButton.setOnClickListener(new MessageClickListener(this));
        backButton=(Button)findViewById(R.id.iv_backtitle);
        backButton.setOnClickListener(new BackClickListener(this));
        qrCodeLayout = (RelativeLayout)findViewById(R.id.rl_qrcode);
        qrCodeLayout.setOnClickListener(new QrCodeClickListener(this));
    }

    /**
     * 申请退款
     */
    public void requestRefund() {
        // Without a network this only shows a toast. Otherwise it builds the refund body, opens
        // loadingDialog with the current loadingMessage and sends the request tagged TYPE_REFUND.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so a missing sysCode or psnId is
            // left out of the body rather than sent as null.
            object.put("sysCode", AppPreferences.getString("sysCode", null));
            object.put("orderId", orderId);
            object.put("hosId", hosId);
            object.put("psnId", AppPreferences.getString("psnId", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.loadingDialog.show(RegistrationDetailActivity.this, loadingMessage, loadingCallback);
        this.requestClient.request("100712", object.toString(), AppPreferences.getString("token", null), requestCallback, TYPE_REFUND);
    }

    /**
     * 取消预约／挂号
     */
    public void cancelRegistration() {
        // Works the same way as requestRefund, except that the body also carries takeCode and the
        // stored deviceId as appImei and the reply is tagged TYPE_CANCEL.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("sysCode", AppPreferences.getString("sysCode", null));
            object.put("orderId", orderId);
            object.put("hosId", hosId);
            object.put("takeCode", takeCode);
            object.put("appImei", AppPreferences.getString("deviceId", ""));
            object.put("psnId", AppPreferences.getString("psnId", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.loadingDialog.show(RegistrationDetailActivity.this, loadingMessage, loadingCallback);
        this.requestClient.request("100728", object.toString(), AppPreferences.getString("token", null), requestCallback, TYPE_CANCEL);
    }

    /**
     * Turns orderStatusCode into a label, writes it to both status views, and then chooses which
     * buttons and layouts show for that label. IF_LEAVE_COMMENTS_OPEN is read fresh on every call.
     */
    final void updateButtonsByStatus() {
        String status = getOrderStatusText();
        setStatusText(status); // 动态修改订单状态显示
        leaveCommentsOpen = AppPreferences.getHospitalString("IF_LEAVE_COMMENTS_OPEN", hosId, "");
        if (!StringUtils.isNotEmpty(status)) {
            return;
        }
        // For an unpaid order, pay and deny both show and deny reads 取消预约. A stored comments value
        // of "1" hides messageButton, and any other value shows it.
        if (status.equals("未付费")) {
            messageButton.setText("我要留言");
            denyButton.setText("取消预约");
            setViewVisiableBySynchronization(payButton, buttonControlLayout, denyButton,payOverLayout);

            //字段：1:关闭 0:开启
            if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1")) {
                setViewGoneBySynchronization(messageButton);
            } else {
                setViewVisiableBySynchronization(payOverLayout, messageButton);
            }


            String payorFlag = AppPreferences.getHospitalString("HOS_PAYOR", hosId, "");
            String payMode = AppPreferences.getHospitalString("PAY_MODE", hosId, "");
            // The countdown runs only when HOS_PAYOR is SignType.YES. With PAY_MODE "2" it also
            // needs registerMode "2"; with any other PAY_MODE it always starts. For example,
            // PAY_MODE "2" with registerMode "4" starts no countdown.
            if (StringUtils.isNotEmpty(payorFlag) && payorFlag.equals(ReportConfigFlags.SignType.YES.getValue())) {
                //支付模式为2时仅业务类型为2才倒计时
                if (StringUtils.isNotEmpty(payMode) && "2".equals(payMode)) {
                    if (StringUtils.isNotEmpty(registerMode) && "2".equals(registerMode)) {
                        startPayCountdown();
                    }
                } else {
                    startPayCountdown();
                }
            }
            loadingMessage = "取消预约中...";
        } else if (status.equals("已挂号")) {
            // For a registered order, deny becomes the green 申请退号 and the loading text becomes
            // 退号中..., while the pay button is hidden.
            timerWarningLayout.setVisibility(View.GONE);
            loadingMessage = "退号中...";
            setViewGoneBySynchronization(payButton);
            denyButton.setText("申请退号");
            denyButton.setTextColor(getResources().getColor(R.color.white));
            denyButton.setBackgroundResource(R.drawable.login_btn_green_select);

            messageButton.setText("我要留言");
            String payorFlag = AppPreferences.getHospitalString("HOS_PAYOR", hosId, "");
            // The tests run in this order so the combined case is caught first. registerMode "2"
            // with comments closed hides the whole bar. registerMode "2" alone hides only deny,
            // and closed comments alone hide only messageButton.
            if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1") && (registerMode != null && registerMode.equals("2"))) {
                setViewGoneBySynchronization(buttonControlLayout, payOverLayout, messageButton, denyButton);
            } else if (registerMode != null && registerMode.equals("2")) {
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, messageButton);
                setViewGoneBySynchronization(denyButton);
            } else if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1")) {
                setViewGoneBySynchronization(messageButton);
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, denyButton);
            } else {
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, messageButton, denyButton);
            }
            //按配置隐藏退号按钮
            if (AppConfig.hideRefundAfterPay() && StringUtils.isNotEmpty(payorFlag) && payorFlag.equals(ReportConfigFlags.SignType.YES.getValue())) {
                setViewGoneBySynchronization(denyButton);
            }
        } else if (status.equals("已预约")) {
            timerWarningLayout.setVisibility(View.GONE);
            loadingMessage = "取消预约中...";
            setViewGoneBySynchronization(payButton);
            denyButton.setText("取消预约");
            messageButton.setText("我要留言");
            if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1") && (registerMode != null && registerMode.equals("2"))) {
                setViewGoneBySynchronization(buttonControlLayout, payOverLayout, messageButton, denyButton);
            } else if (registerMode != null && registerMode.equals("2")) {
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, messageButton);
                setViewGoneBySynchronization(denyButton);
            } else if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1")) {
                setViewGoneBySynchronization(messageButton);
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, denyButton);
            } else {
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, messageButton, denyButton);
            }
        } else if (status.equals("已退号")  || status.equals("已过号")|| status.equals("处理中")||status.equals("已就诊")||status.equals("已取消")) {
            timerWarningLayout.setVisibility(View.GONE);
            messageButton.setText("查看留言");
            setViewGoneBySynchronization(payButton, denyButton);
            if (StringUtils.isNotEmpty(leaveCommentsOpen) && leaveCommentsOpen.equals("1")) {
                setViewGoneBySynchronization(buttonControlLayout, payOverLayout, messageButton);
            } else {
                setViewVisiableBySynchronization(buttonControlLayout, payOverLayout, messageButton);
            }
        } else {
            // Any other label, such as 未知, 失败 or 已停诊, hides only the timer warning and
            // payOverLayout; buttonControlLayout keeps whatever visibility it already had.
            timerWarningLayout.setVisibility(View.GONE);
            setViewGoneBySynchronization(payOverLayout);
        }

    }

    private String getOrderStatusText() {
        if (!StringUtils.isNotEmpty(orderStatusCode)) {
            return "未知";
        }
        // Example: code "51" gives 已预约 when HOS_PAYOR is NO, and 已挂号 when HOS_PAYOR is YES and
        // registerMode is "2".
        if (orderStatusCode.equals("0") || orderStatusCode.equals("51") || orderStatusCode.equals("50")) {
            return "已" + getRegisterTypeName();
        } else if (orderStatusCode.equals("10") || orderStatusCode.equals("60")) {
            return "未付费";
        } else if (orderStatusCode.equals("30") || orderStatusCode.equals("31") || orderStatusCode.equals("32") || orderStatusCode.equals("40") || orderStatusCode.equals("41") ||
                orderStatusCode.equals("42") || orderStatusCode.equals("43")) {
            // For codes 30–32 and 40–43 the label depends on the same payor and mode test, as 已取消
            // or 已退号.
            return getCancelStatusName();
        } else if (orderStatusCode.equals("45")) {
            return "已取消";
        } else if (orderStatusCode.equals("81")) {
            // "80" and "81" both give 已过号, and "21" and "45" both give 已取消.
            return "已过号";
        } else if (orderStatusCode.equals("90")) {
            return "已停诊";
        } else if (orderStatusCode.equals("70")) {
            return "已就诊";
        } else if (orderStatusCode.equals("80")) {
            return "已过号";
        } else if (orderStatusCode.equals("20")) {
            return "失败";
        } else if (orderStatusCode.equals("21")) {
            return "已取消";
        }
        return "未知";
    }

    /**
     * 查询结果状态
     *
     * @param orderId
     */
    final void queryOrderStatus(String orderId) {
        // The orderId parameter hides the field, so the caller chooses which order to check. The
        // body holds only orderId and hosId, and the reply is tagged TYPE_STATUS.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("hosId", hosId);
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
        this.loadingDialog.show(RegistrationDetailActivity.this, "正在查询中...", loadingCallback);
        this.requestClient.request("100725", object.toString(), AppPreferences.getString("token", null), requestCallback, TYPE_STATUS);
    }

    /**
     * 查询订单详情
     *
     * @param orderId
     */
    final void queryOrderDetail(String orderId) {
        // Called by onCreate and again after result 48. Unlike the status query, the body also
        // carries psnId, and the reply is tagged TYPE_DETAIL.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("hosId", hosId);
            object.put("psnId", AppPreferences.getString("psnId", null));
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
        this.loadingDialog.show(RegistrationDetailActivity.this, "正在查询中...", loadingCallback);
        this.requestClient.request("100903", object.toString(), AppPreferences.getString("token", null), requestCallback, TYPE_DETAIL);
    }

    /**
     * 请求二维码
     */
    final void requestQrCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        // It is sent without a loading dialog.
        JSONObject object = new JSONObject();
        // The send sits inside the try after the puts, so the request goes out only if every put
        // succeeds. mapType and typeFlag are fixed values.
        try {
            object.put("sysCode", AppPreferences.getString("sysCode", ""));
            object.put("mapType", "1");
            object.put("typeFlag", "4");
            object.put("hosId", hosId);
            this.httpClient.request("10040401", object.toString(), AppPreferences.getString("token", null), requestCallback, TYPE_QRCODE);
        } catch (Exception e) {

        }
    }
    protected String getRegisterTypeName() {
        // Returns 预约 when HOS_PAYOR is SignType.NO or registerMode is "4", otherwise 挂号.
        // getOrderStatusText adds the 已 prefix, which is why updateButtonsByStatus checks for both
        // 已预约 and 已挂号.
        String payorFlag = AppPreferences.getHospitalString("HOS_PAYOR", hosId, "");
        if ((StringUtils.isNotEmpty(payorFlag) && payorFlag.equals(ReportConfigFlags.SignType.NO.getValue()))
                || (StringUtils.isNotEmpty(registerMode) && registerMode.equals("4"))) {
            return "预约";
        } else {
            return "挂号";
        }
    }

    protected String getCancelStatusName() {
        // Applies the same test as getRegisterTypeName, so a cancelled code reads 已取消 for an
        // appointment and 已退号 for a paid registration.
        String payorFlag = AppPreferences.getHospitalString("HOS_PAYOR", hosId, "");
        if ((StringUtils.isNotEmpty(payorFlag) && payorFlag.equals(ReportConfigFlags.SignType.NO.getValue()))
                || (StringUtils.isNotEmpty(registerMode) && registerMode.equals("4"))) {
            return "已取消";
        } else {
            return "已退号";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 45 is the one the back key uses to start MyRegisterSingleActivity. Result
        // 48 sets flag to "2" and reloads the detail, and result 49 closes this screen with result
        // 1.
        if (requestCode == 45) {
            if (resultCode == 48) {
                resultFlag = "yes";
                flag = "2";
                queryOrderDetail(orderId);
            }
            if (resultCode == 49) {
                setResult(1);/* 从挂号详情返回到挂号首页 */
                finish();
            }
        }
    }

    /**
     * 物理返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // An empty or null flag means the screen returns result 1 to its caller. Any other
            // value opens MyRegisterSingleActivity, whose result 48 or 49 comes back here.
            if(TextUtils.isEmpty(flag)){
                setResult(1);/* 从挂号详情返回到挂号首页 */
                finish();
            }else{
                startActivityForResult(new Intent(RegistrationDetailActivity.this, MyRegisterSingleActivity.class), 45);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setStatusText(String status) {
        // Writes the same label to both the rectangular and the round status views so the two
        // never differ.
        this.statusRectangleText.setText(status);
        this.statusRoundText.setText(status);
    }

    private void startPayCountdown() {
        // The payment window is 30 minutes, measured from startTime to endTime. A gap of 1800
        // seconds or more, or an empty startTime, shows the timeout text, disables and greys
        // payButton, hides denyButton and opens the timeout dialog.
        timerWarningLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(startTime)) {
            Date startPayTime = DateUtils.parseDateTime(startTime);
            Date endPayTime = DateUtils.parseDateTime(endTime);
            // Dividing by 1000 in long arithmetic truncates to whole seconds. For example, times
            // 12 minutes apart give cha = 720, so the timer starts at 1800 − 720 = 1080 seconds.
            long cha =(endPayTime.getTime()-startPayTime.getTime())/1000;
            if(cha<30*60) {
                //未超过30分钟则倒计时
                countdownLayout.setVisibility(View.VISIBLE);
                timerFinishText.setVisibility(View.GONE);
                countdownTimer.initTime(30*60-cha);
                countdownTimer.start();
                //计时结束的处理
                countdownTimer.setOnTimeCompleteListener(new TimeCompleteListener(this));
            }else{
                setViewGoneBySynchronization(denyButton);
                countdownLayout.setVisibility(View.GONE);
                timerFinishText.setVisibility(View.VISIBLE);
                payButton.setEnabled(false);
                payButton.setBackgroundResource(R.drawable.btn_gray_corner_select);
                alertMyDialog("订单支付超时，请重新下单");
            }


   }else{
            countdownLayout.setVisibility(View.GONE);
            timerFinishText.setVisibility(View.VISIBLE);
            setViewGoneBySynchronization(denyButton);
            payButton.setEnabled(false);
            payButton.setBackgroundResource(R.drawable.btn_gray_corner_select);
            alertMyDialog("订单支付超时，请重新下单");
        }

    }
}
