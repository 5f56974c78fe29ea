/*
 * Logs a failed dynamic-link lookup as a warning, tagged with the NavigationActivity class name,
 * and takes no other action.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

final class DynamicLinkFailureListener implements OnFailureListener
{

    @Override
    public final void onFailure(Exception exception)
    {
        Log.w(NavigationActivity.class.getSimpleName(), "getDynamicLink:onFailure", exception);
    }

}
