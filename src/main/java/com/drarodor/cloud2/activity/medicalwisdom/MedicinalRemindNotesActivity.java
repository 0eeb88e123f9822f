/*
 * Ignores the url argument and loads the notes content and mime type from intent extras into
 * CommenActivity's webView, as UTF-8 with no base url.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

/** The medication notes: their content shown as the mime type it is handed with. */
public class MedicinalRemindNotesActivity extends CommenActivity {

    @Override
    void load(String url) {
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("medicinalRemindNotesContent"),
                getIntent().getStringExtra("medicinalRemindNotesMimeType"), "UTF-8", null);
    }
}
