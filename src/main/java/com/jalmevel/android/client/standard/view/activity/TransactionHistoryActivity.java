/*
 * Shows transaction history as ViewPager pages under a TabLayout. A profile flag decides whether
 * the tab strip is visible, and the same flag goes to TransactionHistoryPagerAdapter to shape its
 * pages.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.config.ProfileFactory;
import app.ui.ToolbarBaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalmevel.android.client.standard.R;

public class TransactionHistoryActivity extends ToolbarBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_history);
		configureToolbar(true, true, true);

        viewPager = findViewById(R.id.history_pager);
        tabLayout = findViewById(R.id.history_tabs);

        // Starts false so that any failure while building the profile leaves the tabs hidden.
        boolean showPager = false;
        try {
            showPager =
                    new ProfileFactory(this).createProfile().getShowTotalsTabInHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!showPager) {
            tabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new TransactionHistoryPagerAdapter(this, getSupportFragmentManager(), showPager);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setupWithViewPager(viewPager);
	}

	// region Fields
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TransactionHistoryPagerAdapter pagerAdapter;
	// endregion
}
