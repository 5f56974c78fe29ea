/*
 * Shows a vertical list of the items in one venue category. An ItemLoader is started from
 * loadItems, or from onViewCreated when the VenueHost activity reports that it is not loaded yet,
 * using that host's venue and category. showItems makes the list visible and sets it up with a
 * TransactionAdapter for the category. The host activity must implement VenueHost, or
 * onViewCreated throws ClassCastException.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ItemsView;
import reporting.ReportLog;
import app.loader.ItemLoader;
import app.loyalty.BusinessVenue;
import app.loyalty.Program;
import app.widget.SpacingDecoration;
import com.jalmevel.android.client.standard.R;

public class ItemsFragment extends Fragment implements ItemsView
{
	private RecyclerView itemList;

	/**
	 * Starts an item load for the given venue and category. It does nothing when getView() returns null.
	 * A failure to build the loader is only printed, so the list stays as it was.
	 */
	public void loadItems(BusinessVenue venue, Program category)
	{
		if (getView() != null)
		{
			try
			{
				new ItemLoader(this, ReportLog.getAppContext(), venue, category);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void showItems(Program category)
	{
		itemList.setVisibility(View.VISIBLE);

		// addItemDecoration appends, so every call to showItems adds one more SpacingDecoration to
		// the same list.
		itemList.addItemDecoration(new SpacingDecoration(getContext()));
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		llm.setAutoMeasureEnabled(true);
		itemList.setLayoutManager(llm);
		itemList.setNestedScrollingEnabled(false);
		TransactionAdapter listAdapter = new TransactionAdapter(category);
		itemList.setAdapter(listAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_items, container, false);

		itemList = contentView.findViewById(R.id.itemList);

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Skips loading once the host reports isLoaded(). The ItemLoader is built only for the
		// work its constructor starts, and the reference is not kept.
		if (!((VenueHost) getActivity()).isLoaded())
		{
			Program category = ((VenueHost) getActivity()).getCategory();
			BusinessVenue venue = ((VenueHost) getActivity()).getVenue();

			try
			{
				new ItemLoader(this, ReportLog.getAppContext(), venue, category);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
