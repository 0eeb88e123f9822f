/*
 * Click handler for a filter entry in the popup: it records the chosen item's id on the activity,
 * resets the paging flags, reruns the search and closes the popup.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.bean.SearchResultItem;

class HosAndDocItemSelectListener implements View.OnClickListener {
    final SearchHosAndDocActivity.HosAndDocItemHolder holder;
    final SearchResultItem item;

    HosAndDocItemSelectListener(SearchHosAndDocActivity.HosAndDocItemHolder holder, SearchResultItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // selectVersion is bumped for each choice. Clearing isLoading and noMoreData resets the
        // paging state that the response handler sets after each page.
        holder.activity.selectVersion++;
        holder.activity.selectedId = item.getId();
        holder.activity.isLoading = false;
        holder.activity.noMoreData = false;
        holder.activity.search();
        holder.activity.popupWindow.dismiss();
    }
}
