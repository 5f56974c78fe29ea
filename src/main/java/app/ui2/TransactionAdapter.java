/*
 * RecyclerView adapter that lists a Program's running campaigns, one TransactionViewHolder per
 * Campaign. The campaigns are copied into the adapter's own list once, in the constructor. Later
 * additions to or removals from the program's list therefore do not show until a new adapter is
 * created.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.Campaign;
import app.loyalty.Program;
import app.text.HtmlFormatter;
import app.layout.ViewInflater;

import com.jalmevel.android.client.standard.R;

import java.util.ArrayList;

/**
 * Transaction RecyclerView adapter.
 */
final class TransactionAdapter extends RecyclerView.Adapter {
	private ArrayList<Campaign> items;

	public TransactionAdapter(final Program program) {
		super();
		items = new ArrayList<>();
		items.addAll(program.getRunningCampaigns());
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final long getItemId(final int position) {
		final Campaign campaign = items.get(position);
		return campaign.getId();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
		final Campaign campaign = items.get(position);
		
		holder.title.setText(campaign.getName());
		// The amount field shows getActiveTo formatted by HtmlFormatter in the status_info color,
		// and the date field shows the campaign's description.
		holder.amount.setText(HtmlFormatter.format(holder.context, campaign.getActiveTo(), R.color.status_info));
		holder.date.setText(campaign.getDescription());
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = ViewInflater.inflate(parent, R.layout.activity_redeem_transaction_item, parent, false);
		return new TransactionViewHolder(view);
	}
}
