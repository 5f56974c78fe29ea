/*
 * Toolbar screen that shows exclusive offers in a vertical RecyclerView. onCreate builds an
 * ExclusiveOffersPresenter with the activity as its view, then sets the list's layout manager and
 * an OfferItemDecoration. showOffers hides the view with the first id, attaches a new
 * ExclusiveOffersAdapter for the given offers and reveals the list. It relies on
 * offersRecyclerView, which onCreate assigns only after the presenter has been constructed.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.List;

import app.contract.ExclusiveOffersView;
import decoration.OfferItemDecoration;
import app.flow.ExclusiveOffersPresenter;
import app.ui.ToolbarBaseActivity;

public class ExclusiveOffersActivity extends ToolbarBaseActivity implements ExclusiveOffersView {

    private RecyclerView offersRecyclerView;

    @Override
    public final void showMessage(int message) {
        Toast.makeText(this, message, 1).show();
    }

    public final void showOffers(List offers) {
        this.findViewById(2131296525).setVisibility(View.GONE);
        // Each call creates a fresh adapter, so a repeated call replaces the whole list.
        ExclusiveOffersAdapter
                adapter = new ExclusiveOffersAdapter(this, this, offers);
        this.offersRecyclerView.setAdapter(adapter);
        this.offersRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492900);
        this.configureToolbar(true, true, true);

        // If the presenter can't be built, onCreate returns before the RecyclerView is configured.
        try {
            new ExclusiveOffersPresenter(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        this.offersRecyclerView = this.findViewById(2131296527);
        // Passing false keeps the items in normal top-to-bottom order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        this.offersRecyclerView.setLayoutManager(layoutManager);
        Drawable drawable = ContextCompat.getDrawable(this, 2131230920);
        DividerItemDecoration divider = new DividerItemDecoration(this.offersRecyclerView.getContext(),
                layoutManager.getOrientation());

        divider.setDrawable(drawable);
        this.offersRecyclerView.addItemDecoration(new OfferItemDecoration(this));
    }
}
