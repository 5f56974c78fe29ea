/*
 * Settings menu shown in a vertical RecyclerView backed by a StripedListAdapter. ActionHandlerImpl
 * is the presenter: its signed-in state sets the first toolbar flag. Its showMenu runs once the
 * list is ready. bindSettings fills the adapter with the items, the action handler and two row
 * colours. openScreen starts a child activity on top of this one.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.flow.ActionHandlerImpl;
import app.list.ItemActionHandler;
import app.list.StripedListAdapter;
import app.navigation.ActivityIntentBuilder;
import app.screen.SettingsView;
import app.ui.ToolbarBaseActivity;

public class SettingsActivity extends ToolbarBaseActivity implements SettingsView {
    private RecyclerView settingsRecyclerView;
    private StripedListAdapter settingsAdapter;
    private ActionHandlerImpl settingsPresenter;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492921);

        ActionHandlerImpl factoryPresenter;
        try {
            // The same instance is stored in the field and in a local variable. If construction
            // throws, the method returns, leaving the toolbar unconfigured and the list without a
            // layout manager or adapter.
            factoryPresenter = this.settingsPresenter = new ActionHandlerImpl(this, this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        this.configureToolbar(factoryPresenter.isSignedIn(), true, true);
        this.settingsRecyclerView = (RecyclerView)this.findViewById(2131296933);
        // In the constructor, 1 is the vertical orientation and false means items are not laid out
        // in reverse. The next line sets the same orientation again.
        LinearLayoutManager settingsLayoutManager = new LinearLayoutManager(this, 1, false);
        settingsLayoutManager.setOrientation(1);
        this.settingsRecyclerView.setLayoutManager(settingsLayoutManager);
        this.settingsAdapter = new StripedListAdapter();
        this.settingsRecyclerView.setAdapter(this.settingsAdapter);
        // showMenu runs last, so anything it sends to bindSettings finds the adapter already
        // attached.
        this.settingsPresenter.showMenu();
    }

    public final void openScreen(Class screen) {
        // The child screen always gets an empty extras bundle.
        Bundle extras = new Bundle();
        ActivityIntentBuilder activityIntentBuilder = new ActivityIntentBuilder(this, screen);
        // Child screens open with mode 3, and settings stays on the back stack.
        activityIntentBuilder.setMode(3);
        activityIntentBuilder.setExtras(extras);
        activityIntentBuilder.setFinishCurrent(false);
        activityIntentBuilder.start();
    }

    public final void bindSettings(ArrayList items, ItemActionHandler itemActionHandler, int evenColor, int oddColor) {
        // The items, handler and both colours all go to the same adapter. evenColor and oddColor
        // are stored separately for even and odd positions.
        this.settingsAdapter.setItems(items);
        this.settingsAdapter.setHandler(itemActionHandler);
        this.settingsAdapter.setEvenColor(evenColor);
        this.settingsAdapter.setOddColor(oddColor);
    }
}
