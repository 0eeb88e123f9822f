package com.drarodor.cloud2.activity.multiregion;

import android.view.View;

class ClearDialogClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity.HospitalAdapter holder;

    ClearDialogClickListener(JyzdAreaHomeActivity.HospitalAdapter hospitalAdapter)
    {
        holder = hospitalAdapter;
    }

    @Override
    public void onClick(View v)
    {
        // Null until a hospital dialog has been shown. Dismissing it does not clear the field.
        if (holder.dialog != null)
        {
            holder.dialog.dismiss();
        }
    }
}
