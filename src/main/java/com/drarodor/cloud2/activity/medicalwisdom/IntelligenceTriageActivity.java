/*
 * Loads the url it is handed, or AppConfig's triage url when that url is null, through
 * CommenActivity's load.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import com.drarodor.cloud2.config.AppConfig;

/** The triage page: the url handed, or else (index "1") the app's triage page. */
public class IntelligenceTriageActivity extends CommenActivity {

    @Override
    void load(String url) {
        super.load(url != null ? url : AppConfig.getTriageUrl());
    }
}
