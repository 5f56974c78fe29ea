/*
 * Spinner adapter over every OfferType constant in declaration order. The closed spinner shows a
 * bare spinner_item layout with nothing bound. Each drop-down row shows the type's title and icon.
 * The caller keeps selectedPosition in step through setSelectedPosition, and only that row is
 * drawn enabled and selected.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.rewards.model.OfferType;

import com.jalmevel.android.client.standard.R;

public final class TemplateSpinnerAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first type is highlighted until the caller sets another.
	 */
	private int selectedPosition = 0;

	public TemplateSpinnerAdapter(Context context) {
		super(context, R.layout.spinner_item, OfferType.values());
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
		}
		OfferType template = (OfferType) getItem(position);
		TextView caption = (TextView) convertView.findViewById(R.id.spinnerItemText);
		caption.setText(template.getTitleResId());
		ImageView imageView = (ImageView) convertView.findViewById(R.id.spinnerItemImage);
		imageView.setImageResource(template.getIconResId());
		// Every other row is drawn disabled and unselected; this changes only how the rows look.
		convertView.setEnabled(selectedPosition == position);
		caption.setEnabled(selectedPosition == position);
		imageView.setSelected(selectedPosition == position);
		return convertView;
	}

	@Override
	public final long getItemId(int position) {
		// The type's code serves as the id, and hasStableIds promises that it stays with each
		// item.
		return ((OfferType) getItem(position)).getCode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
