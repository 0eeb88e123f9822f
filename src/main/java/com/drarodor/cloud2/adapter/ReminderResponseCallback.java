/*
 * Reads the reply to ServiceGridAdapter's service-type request and opens a screen from it. Only
 * replies tagged with the adapter's request type are handled. A reply whose code is "0" and that
 * carries a data object opens either the notes screen or the list screen, chosen by its ifSign
 * field. The adapter's loading dialog is then closed.
 */
package com.drarodor.cloud2.adapter;

import android.content.Intent;

import com.drarodor.cloud2.activity.medicalwisdom.MedicinalRemindListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MedicinalRemindNotesActivity;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.NetClient;
import com.drarodor.cloud2.common.StringUtils;

import org.json.JSONObject;

class ReminderResponseCallback implements NetClient.ResponseCallback {
	final ServiceGridAdapter adapter;

	ReminderResponseCallback(ServiceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResponse(String response, int requestType) {
        JSONObject json = JsonUtils.parseObject(response);
		if (requestType == ServiceGridAdapter.REQUEST_TYPE) {
            // A reply that fails to parse, or that has any other code, opens nothing, but the
            // dialog below is still dismissed.
            if (json != null &&"0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject result = JsonUtils.getJSONObject(json, "data");
                if (result != null) {
                    JsonUtils.getString(result, "title");
                    String content = JsonUtils.getString(result, "content");
                    String mimeType = JsonUtils.getString(result, "mimeType");
                    String ifSign = JsonUtils.getString(result, "ifSign");
					Intent  intent;
					// With ifSign "1", the notes screen opens only when mimeType and content are
					// both non-empty, and both are passed as extras; otherwise nothing opens. Any
					// other ifSign, empty included, opens the list screen.
					if (StringUtils.isNotEmpty(ifSign) && ifSign.equals("1")) {
						if (StringUtils.isNotEmpty(mimeType) && StringUtils.isNotEmpty(content)) {
							intent = new Intent(adapter.context, MedicinalRemindNotesActivity.class);
                            intent.putExtra("medicinalRemindNotesMimeType",mimeType);
                            intent.putExtra("medicinalRemindNotesContent",content);
							adapter.context.startActivity(intent);
						}
					}else{
						intent = new Intent(adapter.context, MedicinalRemindListActivity.class);
						adapter.context.startActivity(intent);
					}
                }
			}            
            // This dismissal happens for every reply with this tag. Replies with any other tag
            // leave the dialog open.
            adapter.progressHelper.dismiss();
        }
	}
}
