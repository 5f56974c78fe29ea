/*
 * Hosts one venue's screen: a tabbed ViewPager, a result counter and a floating book button.
 * onCreate builds a VenuePresenter from the intent extras and closes the screen if that fails. It
 * then registers receivers for VENUE_UPDATE and MERCHANT_UPDATE, which onDestroy unregisters. The
 * tab adapter exists only after setupTabs, so updateProgramsAndInfo and scrollToHotDeals depend on
 * it having run first.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.flow.ShareHelper;
import app.flow.VenuePresenter;
import app.loyalty.BusinessVenue;
import app.loyalty.Program;
import app.ui2.ItemsFragment;
import app.ui2.OfferDetailsFragment;
import app.ui2.VenueHost;
import app.ui2.VoucherHost;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jalmevel.android.client.standard.R;

import broadcast.Broadcaster;
import events.ReceiverActions;
import messaging.MessageHost;
import app.util.HtmlUtils;

import java.util.Date;

public class VenueActivity extends BaseDialogActivity
		implements MessageHost, VenueHost, VoucherHost {
	public static final int UNSET_VALUE = 0;

	/**
	 * Builds a fresh adapter on each call. PLACE_INFO and PROGRAM_ITEMS are always present,
	 * promotionsEnabled adds PROGRAM_INFO and servicesEnabled adds HOT_DEALS, in that order.
	 */
	public void setupTabs(BusinessVenue venue, boolean promotionsEnabled, boolean servicesEnabled) {
		tabsAdapter = new VenueTabsAdapter(this, getSupportFragmentManager(),
				venue, promotionsEnabled, servicesEnabled);
		viewPager.setAdapter(tabsAdapter);

		// Setting the limit to the tab count keeps every tab's fragment attached once it has been
		// created.
		viewPager.setOffscreenPageLimit(tabsAdapter.getCount());
		tabLayout.setupWithViewPager(viewPager);
	}

	public void updateProgramsAndInfo(BusinessVenue venue, Program program) {
		// The program items tab is always present, but its fragment may still be null if getItem
		// has not run for it yet; it then reads the program from this screen once its view exists.
		Fragment fragment = tabsAdapter.getFragment(VenueSection.PROGRAM_ITEMS);
		if (fragment != null) {
			((OfferDetailsFragment)fragment).createPresenter(this, venue, program);
		}

		// PROGRAM_INFO is absent when the tabs were set up without promotions; getFragment then
		// returns null and the load is skipped.
		ItemsFragment infoFragment = (ItemsFragment)tabsAdapter.getFragment(VenueSection.PROGRAM_INFO);
		if (infoFragment != null) {
			infoFragment.loadItems(venue, program);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for request code 554 stop here and are not passed to the base class; every other
		// code goes on to super.
		if (requestCode != 554) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue);
		countLabel = findViewById(R.id.venue_count);
		viewPager = findViewById(R.id.tabs_pager);
		tabLayout = findViewById(R.id.tabs);
		fab = findViewById(R.id.book_button);

		try {
			presenter = new VenuePresenter(this,
					getApplicationContext(), getIntent().getExtras());
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		configureToolbar(presenter.isLoggedIn(), true, true);

		broadcastManager = Broadcaster.getInstance(this);
		broadcastManager.register(pointsReceiver,
				new IntentFilter(ReceiverActions.VENUE_UPDATE));

		broadcastManager.register(filterReceiver,
				new IntentFilter(ReceiverActions.MERCHANT_UPDATE));
	}

	@Override
	protected void onDestroy() {
		// broadcastManager stays null when onCreate returned early after a presenter failure, so
		// this check avoids unregistering receivers that were never registered.
		if (broadcastManager != null) {
			broadcastManager.unregister(pointsReceiver);
			broadcastManager.unregister(filterReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Bundle.getInt gives 0 when the key is missing, so a bundle without saved points passes 0
		// to the presenter.
		presenter.updatePoints(savedInstanceState.getInt(
				"SAVE_TAG_CUSTOMER_POINTS"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			presenter.loadPoints();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		presenter.saveState(savedInstanceState);
	}

	public void bindSessionClick(Date date, int merchantId, int sessionTypeId,
			String bookingUrl, BusinessVenue venue) {
		// Each call replaces the previous click listener, so the button books with the latest
		// session, merchant, date and URL passed here.
		fab.show();
    fab.setOnClickListener(new VenueItemClickListener(this, sessionTypeId, merchantId, venue, date, bookingUrl));
	}

	public void onPositionSelected(int position) {
		presenter.updatePoints(position);
	}

	public void showMessage(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}

	public BusinessVenue getVenue() {
		return presenter.getVenue();
	}

    public Program getCategory() {
        return presenter.getOffers();
    }

    public void showResultCount(int totalResults) {
		if (countLabel.getVisibility() != View.VISIBLE) {
			countLabel.setVisibility(View.VISIBLE);
		}
		// For example, 12 results render as "12" followed by the venue label in small text.
		HtmlUtils.setHtmlText(countLabel, totalResults +
				" <small>" + getString(R.string.label_venue) + "</small>");
	}

	public boolean isLoaded() {
		return presenter.isFirstLoad();
	}

	public void scrollToHotDeals() {
		// indexOf returns -1 when the HOT_DEALS tab was not set up.
		viewPager.setCurrentItem(tabsAdapter.indexOf(
				VenueSection.HOT_DEALS));
	}

	@Override
	protected ShareHelper getPresenter() {
		return presenter;
	}

	/**
	 * The field initialiser creates the receiver before onCreate registers it, and onDestroy must
	 * unregister this same instance.
	 */
	private BroadcastReceiver pointsReceiver = new VenueUpdateReceiver(this);

	private BroadcastReceiver filterReceiver = new MerchantUpdateReceiver(this);

	// region Fields
	private TabLayout tabLayout;
	VenuePresenter presenter;
	private VenueTabsAdapter tabsAdapter;
	private Broadcaster broadcastManager;
	private ViewPager viewPager;
	private FloatingActionButton fab;
	private TextView countLabel;
	// endregion
}
