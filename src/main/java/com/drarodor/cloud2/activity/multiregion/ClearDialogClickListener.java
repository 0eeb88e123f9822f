/*
 * Click handler that dismisses whatever dialog the hospital adapter currently holds. It does
 * nothing when no dialog has been set.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

class ClearDialogClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity.HospitalAdapter adapter;

    ClearDialogClickListener(JyzdAreaHomeActivity.HospitalAdapter hospitalAdapter)
    {
        adapter = hospitalAdapter;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.dialog != null)
        {
            adapter.dialog.dismiss();
        }
    }
}
