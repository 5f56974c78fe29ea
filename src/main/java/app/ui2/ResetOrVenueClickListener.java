/*
 * Click handler whose mode picks the action. Mode 0 needs a VideoFragment owner and opens the
 * reset-password screen. Any other mode needs a PhotoPagerAdapter owner: it opens the venue of the
 * hot deal on the clicked pager page and asks that screen to show hot deals.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalmevel.android.client.standard.view.activity.ResetPasswordActivity;
import com.jalmevel.android.client.standard.view.activity.VenueActivity;
import app.loyalty.HotDeal;
import app.navigation.ActivityIntentBuilder;

final class ResetOrVenueClickListener implements View.OnClickListener {
	public final int mode;

	/**
	 * Typed as Object because the owner is either a fragment or a pager adapter, depending on the
	 * mode.
	 */
	final Object owner;

	public ResetOrVenueClickListener(
			int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.mode) {
			case 0: {
				final Fragment fragment = (VideoFragment) this.owner;
				final FragmentActivity activity = fragment.getActivity();
				final Intent intent = new Intent(activity, ResetPasswordActivity.class);
				fragment.startActivity(intent);
				return;
			}
			default: {
				final PhotoPagerAdapter adapter = (PhotoPagerAdapter) this.owner;
				// The clicked page's tag is its position, and that position selects the HotDeal
				// shown on it.
				final int position = Integer.parseInt((String) view.getTag());
				final HomeFragment home = adapter.host;
				// Throws NullPointerException if the adapter has no host fragment.
				home.getClass();
				// The deal is read through the host's current pagerAdapter, not through the
				// clicked adapter itself.
				final HotDeal hotDeal = home.pagerAdapter.getPhoto(position);
				final Bundle extras = new Bundle();
				extras.putParcelable("Venue", hotDeal.getMerchant());
				extras.putBoolean("OpenHotDeals", true);
				final FragmentActivity activity = home.getActivity();
				final ActivityIntentBuilder builder = new ActivityIntentBuilder(activity, VenueActivity.class);
				builder.setExtras(extras);
				builder.start();
				return;
			}
		}
	}
}
