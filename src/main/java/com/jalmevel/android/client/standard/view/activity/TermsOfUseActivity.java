/*
 * Shows the terms-of-use screen and hands an optional referral code from the launching intent on
 * to registration. onCreate stores the code and builds a TermsOfUsePresenter with this activity as
 * its view. If that construction throws, the error is printed and the screen stays open without a
 * presenter. openRegister later passes the stored code to RegisterActivity.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.os.Bundle;
import android.view.View;

import app.flow.TermsOfUsePresenter;
import app.ui.ToolbarBaseActivity;
import com.jalmevel.android.client.standard.R;
import contract.TermsOfUseView;
import app.navigation.ActivityIntentBuilder;

public class TermsOfUseActivity extends ToolbarBaseActivity
		implements TermsOfUseView {

	public void openRegister() {
		Bundle extras = new Bundle();
		// The key is put only when a code arrived, so RegisterActivity then sees no "referralCode"
		// entry rather than a null one.
		if (referralCode != null) {
			extras.putString("referralCode", referralCode);
		}

		ActivityIntentBuilder builder = new ActivityIntentBuilder(this, RegisterActivity.class);
		builder.setExtras(extras);
		builder.setClearTask(true);
		builder.start();
	}

	public void setupButtons() {
		findViewById(R.id.terms_of_use_buttons).setVisibility(View.VISIBLE);
		findViewById(R.id.button_accept).setOnClickListener(new TermsOfUseClickListener(this));
		findViewById(R.id.button_reject).setOnClickListener(new TermsDeclineClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_of_use);

		if (getIntent().getExtras() != null) {
			referralCode = getIntent().getExtras().getString(
					"referralCode");
		}

		try {
			presenter = new TermsOfUsePresenter(this,
					getApplicationContext(), getIntent());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	public void applyToolbarOptions(boolean canGoBack, boolean isTop) {
		configureToolbar(canGoBack, true, isTop);
	}

	// region Fields
	TermsOfUsePresenter presenter;
	private String referralCode;
	// endregion
}
