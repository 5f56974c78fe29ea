/*
 * Click listener that calls lockNavigation on the presenter of NavigationActivity for every click,
 * whatever view was clicked.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

    final NavigationActivity navigationActivity;

    NavigationClickListener(NavigationActivity navigationActivity) {
        this.navigationActivity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.navigationActivity.presenter.lockNavigation();
    }

}
