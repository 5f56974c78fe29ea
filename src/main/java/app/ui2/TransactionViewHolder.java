/*
 * Holds the context and three text views of one activity_redeem_transaction_item row, looked up
 * once at creation; TransactionAdapter fills title, amount and date and passes the stored context
 * to HtmlFormatter.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevel.android.client.standard.R;

/**
 * Maps a transaction to a view.
 */
public final class TransactionViewHolder extends RecyclerView.ViewHolder {
	protected Context context;
	protected TextView title, amount, date;

	public TransactionViewHolder(final View itemView) {
		super(itemView);
		context = itemView.getContext();
		title = (TextView) itemView.findViewById(R.id.activity_redeem_transaction_item_title);
		amount = (TextView) itemView.findViewById(R.id.activity_redeem_transaction_item_amount);
		date = (TextView) itemView.findViewById(R.id.activity_redeem_transaction_item_date);
	}
}
