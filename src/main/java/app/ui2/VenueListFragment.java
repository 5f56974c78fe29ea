/*
 * Fragment that shows the HotDeals of the BusinessVenue passed in its arguments as a vertical list
 * with dividers, bound by PhotoGridAdapter.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.BusinessVenue;
import app.loyalty.HotDeal;
import app.ui.decoration.DividerDecoration;

import com.jalmevel.android.client.standard.R;

import java.util.List;

/**
 * Lists the photos of a venue.
 */
public class VenueListFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);

        final RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The list takes no part in nested scrolling, so a scrolling parent does not coordinate
        // its scrolling with the list.
        recyclerView.setNestedScrollingEnabled(false);

        // Get venue.
        final Bundle bundle = getArguments();
        // The arguments must be set and hold the venue under EXTRA_TAG_VENUE; a null bundle throws
        // here, outside the try.
        final BusinessVenue venue = (BusinessVenue) bundle.getParcelable("EXTRA_TAG_VENUE");
        // Any failure below, such as a null venue or a thumbnail loader that cannot be built, is
        // only printed, and the adapter and the visibility change are then skipped.
        try {
            final List<HotDeal> photos = venue.getVenue().getHotDeals();
            recyclerView.setAdapter(new PhotoGridAdapter(getContext(), photos));
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
	}
}
