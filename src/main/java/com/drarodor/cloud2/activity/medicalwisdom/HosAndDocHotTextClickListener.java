/*
 * When a hot keyword is tapped, it is put into the search box and the search is run. The
 * hot-keyword panel is then swapped for the result views, all through the SearchHosAndDocActivity
 * reached from the holder.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.common.StringUtils;

class HosAndDocHotTextClickListener implements View.OnClickListener {
    final SearchHosAndDocActivity.HosAndDocHotHolder hotHolder;
    final String text;

    HosAndDocHotTextClickListener(SearchHosAndDocActivity.HosAndDocHotHolder hotHolder, String text) {
        this.hotHolder = hotHolder;
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        // ignoreTextChange is false only while the text is set and the cursor moved, and is back
        // to true before search() runs, so keep the two assignments around these lines.
        hotHolder.activity.ignoreTextChange = false;
        hotHolder.activity.searchEdit.setText(text);
        // The cursor moves to the end of the inserted keyword; this step is skipped for empty
        // text.
        if (StringUtils.isNotEmpty(text))
            hotHolder.activity.searchEdit.setSelection(text.length());
        hotHolder.activity.ignoreTextChange = true;
        hotHolder.activity.search();
        hotHolder.activity.setViewGoneBySynchronization(hotHolder.activity.hotLayout);//热点
        hotHolder.activity.setViewVisiableBySynchronization(hotHolder.activity.searchResultView);//搜索
        hotHolder.activity.setViewVisiableBySynchronization(hotHolder.activity.resultListView);
    }
}
