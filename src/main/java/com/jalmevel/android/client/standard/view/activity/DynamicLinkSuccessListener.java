/*
 * Reads the "ref" query parameter from the URI fragment of a resolved dynamic link and hands a
 * non-empty value to the NavigationActivity presenter's openTerms. A null result, link, fragment
 * or parameter stops it without any effect.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.net.Uri;

import app.util.CollectionUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

final class DynamicLinkSuccessListener implements OnSuccessListener
{

    final NavigationActivity activity;

    DynamicLinkSuccessListener(NavigationActivity fragmentActivity)
    {
        activity = fragmentActivity;
    }

    @Override
    public final void onSuccess(Object pendingDynamicLinkData)
    {
        PendingDynamicLinkData deepLink = (PendingDynamicLinkData) pendingDynamicLinkData;

        if (deepLink != null)
        {
            Uri deepLinkUri = deepLink.getLink();

            if (deepLinkUri != null)
            {
                String linkFragment = deepLinkUri.getFragment();

                if (linkFragment != null)
                {
                    // The fragment is parsed as a URI of its own, so a fragment such as
                    // "invite?ref=abc" yields ref "abc", and a fragment with no query yields null.
                    Uri fragmentUri = Uri.parse(linkFragment);
                    String refCode = fragmentUri.getQueryParameter("ref");

                    if (!CollectionUtils.isEmpty(refCode))
                    {
                        activity.presenter.openTerms(refCode);
                    }
                }
            }
        }

    }

}
