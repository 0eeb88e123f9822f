/*
 * Builds a form for a related person. On creation it asks for the card-type terms (100302, tag 2);
 * submitting posts the form as 100301 with tag 1, and both answers reach the one shared result
 * callback. The types are listed by CardTypeAdapter, which reads the shared
 * RCApplication.cardTypeTerms list instead of a list of its own, inside a dialog that
 * CardTypeDialogHolder builds. Picking a row stores the term's code in cardType and shows its
 * meaning in the label.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.Term;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.HttpRequester;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person whom the patient registers for (100301), with a visit card whose type is one of the
 * card-type terms (100302), picked in a dialog.
 */
public class AddRelationPersonActivity extends BaseActivity {

    HttpRequester requestClient = new HttpRequester();
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    final AddRelationPersonResultCallback resultCallback = new AddRelationPersonResultCallback(this);
    EditText nameEdit, idCardEdit, phoneEdit, cardNumberEdit;
    TextView sexText, cardTypeText;
    /**
     * Code of the chosen card-type term; null until a row in the dialog is picked.
     */
    String cardType;
    Dialog cardTypeDialog;
    /**
     * Made with the field initializers, before onCreate runs, so it exists when
     * CardTypeDialogHolder attaches it to the list.
     */
    CardTypeAdapter cardTypeAdapter = new CardTypeAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_relation_person);
        setTitle("添加就诊人");
        backButton.setOnClickListener(new AddRelationPersonBackClickListener(this));
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("提交");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new AddRelationPersonSubmitClickListener(this));
        nameEdit = (EditText) findViewById(R.id.et_relation_name);
        idCardEdit = (EditText) findViewById(R.id.et_relation_idcard);
        idCardEdit.addTextChangedListener(new AddRelationPersonIdCardWatcher(this));
        phoneEdit = (EditText) findViewById(R.id.et_relation_phone);
        cardNumberEdit = (EditText) findViewById(R.id.et_relation_card_number);
        sexText = (TextView) findViewById(R.id.tv_relation_sex);
        cardTypeText = (TextView) findViewById(R.id.tv_relation_card_type);
        // The holder is not kept here: its constructor stores the dialog in cardTypeDialog, which
        // the label's click listener below needs, so this must run before any click.
        new CardTypeDialogHolder(this);
        cardTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardTypeDialog.show();
            }
        });
        JSONObject json = new JSONObject();
        try {
            json.put("domainId", "CARD_TYPE");
        } catch (JSONException e) {
            return;
        }
        // Terms are asked for on every creation; until the shared list changes, the dialog shows
        // whatever RCApplication.cardTypeTerms holds at that moment, which may be nothing.
        send("100302", json, 2);
    }

    /**
     * The body is built from values the caller passes in, plus psnId from preferences; if building
     * fails, nothing is sent and no dialog appears.
     */
    void submitRelationPerson(String name, String idCard, String phone, String cardType,
            String cardNumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            json.put("name", name);
            json.put("idCard", idCard);
            json.put("phone", phone);
            json.put("cardType", cardType);
            json.put("cardNumber", cardNumber);
        } catch (JSONException e) {
            return;
        }
        send("100301", json, 1);
    }

    /**
     * Shared by both requests: it checks the network first, then shows the loading dialog and
     * sends, and the tag tells the result callback which request answered.
     */
    private void send(String code, JSONObject json, int tag) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        loadingDialog.show(this, "加载中...", new AddRelationPersonDialogCallback(this));
        requestClient.request(code, json.toString(), AppPreferences.getString("token", ""),
                resultCallback, tag);
    }

    /** The card-type terms, one row each. */
    static class CardTypeAdapter extends BaseAdapter {
        final AddRelationPersonActivity activity;

        CardTypeAdapter(AddRelationPersonActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Count and rows read the shared static list on every call, so the adapter holds no
            // copy of its own to keep in step.
            return RCApplication.cardTypeTerms.size();
        }

        @Override
        public Object getItem(int position) {
            return RCApplication.cardTypeTerms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when given; the cast holds because simple_list_item_1 is a
            // single TextView.
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater
                    .from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
            Term term = RCApplication.cardTypeTerms.get(position);
            row.setText(term.getMeaning());
            // A new listener on every bind ties the row to this position's term, so a recycled row
            // never keeps the term it showed before.
            row.setOnClickListener(new CardTypeTermClickListener(this, term));
            return row;
        }
    }

    /** Builds the dialog of the card types: their list and a cancel button. */
    static class CardTypeDialogHolder {
        final AddRelationPersonActivity activity;

        /**
         * All the work happens in the constructor, which writes the dialog into the activity; the
         * cancel listener reaches the activity through this holder.
         */
        CardTypeDialogHolder(AddRelationPersonActivity activity) {
            this.activity = activity;
            activity.cardTypeDialog = new Dialog(activity);
            activity.cardTypeDialog.setTitle("选择就诊卡类型");
            activity.cardTypeDialog.setContentView(R.layout.dialog_card_type);
            ((ListView) activity.cardTypeDialog.findViewById(R.id.lv_card_type))
                    .setAdapter(activity.cardTypeAdapter);
            activity.cardTypeDialog.findViewById(R.id.btn_card_type_cancel)
                    .setOnClickListener(new CardTypeTermCancelClickListener(this));
        }
    }
}
