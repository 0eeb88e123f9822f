/*
 * Loads the card list on creation, and again on resume whenever RCApplication.cardListChanged is
 * set, clearing the flag first. All three requests share one body builder and one
 * VisitCardListCallback, told apart by tag: 1 lists, 2 deletes, 3 selects. send reads selectedCard
 * and cardToDelete at call time, so they must hold the card in question before selectCard or the
 * delete confirmation runs. The adapter reads cardList directly.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.VisitCard;
import com.drarodor.cloud2.application.RCApplication;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient's visit cards (100201). A click makes a card the current one (100203), a long press
 * deletes it after a confirmation (100202); 添加 opens the form of a new card. fromType is the int
 * extra type: 1 answers RESULT_OK, 2 answers 4 once a card is picked.
 */
public class VisitCardListActivity extends BaseActivity {

    List<VisitCard> cardList = new ArrayList<VisitCard>();
    View emptyView;
    ListView cardListView;
    CardAdapter cardAdapter;
    VisitCard selectedCard;
    VisitCard cardToDelete;
    int fromType;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * One callback instance answers every request of this screen.
     */
    final HttpClient.ResponseCallback responseCallback = new VisitCardListCallback(this);
    View.OnClickListener cancelDeleteListener = new VisitCardListNoopClickListener(this);
    View.OnClickListener confirmDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // cardToDelete is read when the button is clicked, not when the listener is made, so
            // it must already hold the card the long press chose.
            send("100202", cardToDelete, 2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_card_list);
        setTitle("我的就诊卡");
        // 0 when the caller passes no type, which matches neither 1 nor 2.
        fromType = getIntent().getIntExtra("type", 0);
        submitText = (TextView) findViewById(R.id.txt_submit);
        submitText.setText("添加");
        setViewVisiableBySynchronization(submitText);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain start, not for a result; onResume reloads the list if cardListChanged is
                // set by the time the user returns.
                startActivity(new Intent(VisitCardListActivity.this, AddAvisitingCardActivity.class));
            }
        });
        emptyView = findViewById(R.id.tv_visit_card_empty);
        emptyView.setOnClickListener(new VisitCardListRefreshClickListener(this));
        cardListView = (ListView) findViewById(R.id.lv_visit_card);
        cardAdapter = new CardAdapter(this);
        cardListView.setAdapter(cardAdapter);
        // Cleared before the first load so that a flag left from an earlier visit does not start a
        // second load in the onResume that follows onCreate.
        RCApplication.cardListChanged = false;
        loadCardList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RCApplication.cardListChanged) {
            // Cleared before reloading, so a change flagged while this request is pending still
            // starts a reload on a later resume.
            RCApplication.cardListChanged = false;
            loadCardList();
        }
    }

    void loadCardList() {
        send("100201", null, 1);
    }

    void refresh() {
        loadCardList();
    }

    void selectCard() {
        send("100203", selectedCard, 3);
    }

    /** A request of the patient's, about one card when one is given. */
    private void send(String code, VisitCard card, int tag) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("psnId", AppPreferences.getString("psnId", ""));
            if (card != null) {
                json.put("id", card.getId());
            }
        } catch (JSONException e) {
            return;
        }
        // Shown with no callback; a JSON failure above returns before it, so no dialog is left
        // open.
        loadingDialog.show(this, "加载中...", null);
        httpClient.request(code, json.toString(), AppPreferences.getString("token", ""),
                responseCallback, tag);
    }

    /** One row a card; the row's tag is its card. */
    static class CardAdapter extends BaseAdapter {
        final VisitCardListActivity activity;

        CardAdapter(VisitCardListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // cardList is read on every call, so the adapter holds no copy of its own to keep in
            // step.
            return activity.cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(activity)
                    .inflate(R.layout.item_visit_card, parent, false);
            VisitCard card = activity.cardList.get(position);
            ((TextView) row.findViewById(R.id.tv_card_hos_name)).setText(card.getHosName());
            ((TextView) row.findViewById(R.id.tv_card_type_name)).setText(card.getCardTypeName());
            ((TextView) row.findViewById(R.id.tv_card_number)).setText(card.getCardNumber());
            // The tag carries the card, so code that gets the clicked row can read its card
            // without the position.
            row.setTag(card);
            // New listeners on every bind, holding the adapter, so a recycled row acts on its
            // current card through its tag.
            row.setOnClickListener(new VisitCardItemClickListener(this));
            row.setOnLongClickListener(new VisitCardItemLongClickListener(this));
            return row;
        }
    }
}
