/*
 * Image-load callback for the home photo pager. It finds the page tagged with the load's tag,
 * hides that page's progress indicator and shows the bitmap in its image view.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalmevel.android.client.standard.R;

import app.http.ImageListener;

final class VenueImageCallback implements ImageListener {
	final HomeFragment home;

	VenueImageCallback(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String tag) {
		final View page = this.home.photoPager.findViewWithTag(tag);
		// If no page with that tag exists, the bitmap is dropped.
		if (page != null) {
			page.findViewById(R.id.activity_navigation_photo_pager_item_progress)
					.setVisibility(View.GONE);
			final ImageView image = page.findViewById(R.id.activity_navigation_photo_pager_item_image);
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap(bitmap);
		}
	}
}
