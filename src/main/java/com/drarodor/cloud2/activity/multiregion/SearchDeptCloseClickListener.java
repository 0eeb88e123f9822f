/*
 * Click handler that closes the department search screen by finishing it without setting a result.
 * The caller therefore gets the default canceled result.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

class SearchDeptCloseClickListener implements View.OnClickListener
{
    final SearchDeptByAreaHosActivity activity;

    SearchDeptCloseClickListener(SearchDeptByAreaHosActivity searchDeptByAreaHosActivity)
    {
        activity = searchDeptByAreaHosActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
