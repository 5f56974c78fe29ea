/*
 * Dispatches a click by action code: code 0 finishes a ScanVisitQrCodeActivity, and any other code
 * opens the search on a VenuesActivity. A target whose type does not match the code fails the
 * cast.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

import app.ui.ToolbarBaseActivity;

final class ScanFinishOrVenuesClickListener implements View.OnClickListener
{

    final ToolbarBaseActivity target;
    public final int action;

    public ScanFinishOrVenuesClickListener(ToolbarBaseActivity fragmentActivity, int code)
    {
        this.action = code;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
        case 0:
            ((ScanVisitQrCodeActivity) this.target).finish();
            break;
        default:
            VenuesActivity venuesActivity = (VenuesActivity) this.target;

            venuesActivity.openSearch();
    
            break;
        }
    }

}
