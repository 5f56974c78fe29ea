/*
 * Lists transaction history records, optionally followed by one loading row while showLoading is
 * set. Each record binds into a DetailRowHolder with an alternating background, a date (with time
 * when points are shown), a type label, an amount line chosen by the kind that
 * ImageSizeMode.ordinalOf returns for the record type, a points cell colored by sign, and a note
 * line. The constructor flags decide whether points, hints and empty notes are shown. setItems
 * replaces the list, and addItems appends to it.
 */
package app.ui.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.ImageSizeMode;
import app.rewards.model.HistoryRecord;
import app.text.HtmlFormatter;
import app.layout.ViewInflater;
import ui.results.BaseViewHolder;
import app.ui.types.ItemTypes;
import app.util.CollectionUtils;

import com.jalmevel.android.common.clients.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    /**
     * When true, one extra row after the records is the loading row.
     */
    private boolean showLoading;
    private Context context;
    private boolean hideEmptyNotes;
    /**
     * Also hides the points column when holders are created and selects date-time rather than
     * date-only formatting.
     */
    private boolean showPoints;
    private boolean showHints;
    private int positiveColor;
    private int negativeColor;
    private int oddColor;
    private int evenColor;

    public TransactionAdapter(Context context, boolean hideEmptyNotes, boolean showPoints, boolean showHints) {
        this.context = context;
        this.hideEmptyNotes = hideEmptyNotes;
        this.showPoints = showPoints;
        this.showHints = showHints;
    }

    /**
     * Removes a leading "#TRANSFERRED_..._" marker by finding the next underscore (character 95)
     * at or after index 13, the end of the 13-character prefix, and keeping what follows. Example:
     * "#TRANSFERRED_42_Gift card\n123" becomes "Gift card\n123". Text without the prefix, or with
     * no later underscore, is returned unchanged.
     */
    private static String stripTransferPrefix(String text) {
        int pos;
        if (text.startsWith("#TRANSFERRED_") && (pos = text.indexOf(95, 13)) > 0 && pos < text.length()) {
            return text.substring(pos + 1);
        }
        return text;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Example: 10 records with loading on give 11 rows, and position 10 is the loading row.
        return this.showLoading ? this.items.size() + 1 : this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Only the last position, and only while loading, is type 2; every other position is a
        // record row.
        return (position != getItemCount() + (-1) || !this.showLoading) ? ItemTypes.toViewType(1) : ItemTypes.toViewType(2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // The loading row has nothing to bind.
        if (getItemViewType(position) != ItemTypes.toViewType(1)) {
            return;
        }
        DetailRowHolder historyRowHolder = (DetailRowHolder) baseHolder;
        HistoryRecord record = (HistoryRecord) this.items.get(position);
        if (position % 2 == 0) {
            historyRowHolder.rowView.setBackgroundColor(this.evenColor);
        } else {
            historyRowHolder.rowView.setBackgroundColor(this.oddColor);
        }
        String dateText = "";
        // A record with no created date leaves the date empty. The text is still set, so a reused
        // holder doesn't keep an old date.
        if (record.getCreated() != null) {
            if (this.showPoints) {
                dateText = HtmlFormatter.formatDateTime(this.context, record.getCreated());
            } else {
                dateText = HtmlFormatter.formatDate(this.context, record.getCreated());
            }
        }
        historyRowHolder.dateView.setText(dateText);
        int type = record.getType();
        String typeText = this.context.getString(app.rewards.model.TransactionTypes.c(type));
        historyRowHolder.typeView.setText(typeText);
        String amountText = "";
        // The amount line depends on this kind. The same kind is computed again below for the
        // points cell.
        int kind = ImageSizeMode.ordinalOf(type);
        if (kind == 0) {
            // Records of kind 0 show the cap hint when a cap is set, and only if hints are
            // enabled. With no cap they fall back to the label of the record's event type.
            if (record.getDiscountAmount() > 0.0d) {
                if (this.showHints) {
                    amountText = MessageFormat.format(this.context.getString(R.string.lprogram_cap_reached_desc), Double.valueOf(record.getDiscountAmount()), record.getVenueImage());
                }
            } else if (record.getLocation() != null) {
                amountText = this.context.getString(record.getLocation().getType().getResId());
            }
        } else {
            switch (kind) {
                case 2:
                    amountText = record.getRewardName();
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // When points are hidden and the voucher template's type is 2 (an amount), its
                    // priced value and unit replace the description, for example "Title\n2.5 EUR".
                    if (this.showPoints || record.getVoucher().getCard().getStatus() != 2) {
                        amountText = stripTransferPrefix(record.getVoucher().getCard().getTitle() + "\n" + record.getVoucher().getCard().getNumber());
                        break;
                    } else {
                        amountText = stripTransferPrefix(record.getVoucher().getCard().getTitle() + "\n" + MessageFormat.format("{0,number,#.##}", Double.valueOf(record.getVoucher().getCard().getBalance())) + " " + record.getVenueImage());
                        break;
                    }
                case 7:
                    // Shows the discount transaction's points as a percentage, so 15 becomes
                    // "15%"; the points cell for this kind stays empty below.
                    amountText = record.getDiscountTransaction().getPoints() + "%";
                    break;
                case 8:
                    Object[] formatArgs = new Object[4];
                    formatArgs[0] = Double.valueOf(record.getAmount());
                    formatArgs[1] = record.getVenueImage();
                    formatArgs[2] = Double.valueOf(record.getDiscountAmount());
                    formatArgs[3] = record.getVenueImage();
                    // The cap-reached text receives the amount and the discount amount, each
                    // followed by the record's getVenueImage value.
                    amountText = MessageFormat.format(this.context.getString(R.string.lprogram_cap_reached), formatArgs);
                    break;
                case 9:
                    amountText = MessageFormat.format(this.context.getString(R.string.lprogram_cap_exceeded), Double.valueOf(record.getAmount()), record.getVenueImage());
                    break;
                default:
                    // Kinds 16, 18 and 21 show the primary image's name, and 17, 19 and 22 the
                    // secondary's, or nothing when that object is null. Kind 20 shows the reward
                    // details' name, and any unlisted kind shows nothing.
                    switch (kind) {
                        case 16:
                        case 18:
                        case 21:
                            if (record.getPrimaryImage() == null) {
                                amountText = "";
                                break;
                            } else {
                                amountText = record.getPrimaryImage().getName();
                                break;
                            }
                        case 17:
                        case 19:
                        case 22:
                            if (record.getSecondaryImage() == null) {
                                amountText = "";
                                break;
                            } else {
                                amountText = record.getSecondaryImage().getName();
                                break;
                            }
                        case 20:
                            amountText = record.getRewardDetails().getName();
                            break;
                        default:
                            amountText = "";
                            break;
                    }
            }
        }
        historyRowHolder.amountView.setText(amountText);
        // An empty amount hides the line (GONE) rather than leaving a blank gap. Visibility is set
        // on every bind because holders are reused.
        historyRowHolder.amountView.setVisibility(CollectionUtils.isEmpty(amountText) ? 8 : 0);
        int pointsValue = record.getPoints();
        TextView textView = historyRowHolder.pointsView;
        String pointsText = "";
        int pointsKind = ImageSizeMode.ordinalOf(type);
        // Kind 7 leaves the points cell empty, since its value already appears in the amount line
        // as a percentage.
        if (pointsKind == 7) {
            pointsText = "";
        } else if (pointsKind == 4 || pointsKind == 21 || pointsKind == 22) {
            // For kinds 4, 21 and 22 with a voucher template of type 2, the priced value and unit
            // are shown instead of the points. Zero points leave the cell empty.
            if (record.getVoucher() == null || record.getVoucher().getCard().getStatus() != 2) {
                if (record.getPoints() != 0) {
                    pointsText = "" + record.getPoints();
                }
            } else {
                pointsText = MessageFormat.format("{0,number,#.##} {1}", Double.valueOf(record.getVoucher().getCard().getBalance()), record.getVenueImage());
            }
        } else if (record.getPoints() != 0) {
            pointsText = "" + record.getPoints();
        }
        textView.setText(pointsText);
        // The color follows the sign of getPoints even when a priced value is shown instead, and
        // zero counts as positive.
        int color = pointsValue >= 0 ? this.positiveColor : this.negativeColor;
        historyRowHolder.pointsView.setTextColor(color);
        String noteText = "";
        // An empty venue name falls back to the business name.
        if (CollectionUtils.isEmpty(record.getVenueName())) {
            noteText = record.getRewardCode();
        } else {
            noteText = record.getVenueName();
        }
        // With hideEmptyNotes an empty note is hidden; otherwise the note is shown even when
        // empty, and visibility is restored on reused holders that had hidden it.
        if (this.hideEmptyNotes && CollectionUtils.isEmpty(noteText)) {
            historyRowHolder.noteView.setVisibility(8);
        } else {
            historyRowHolder.noteView.setText(noteText);
            if (historyRowHolder.noteView.getVisibility() != 0) {
                historyRowHolder.noteView.setVisibility(0);
            }
        }
        historyRowHolder.iconView.setVisibility(8);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When points are off, the points column is hidden once per holder, so binding can keep
        // setting its text without it ever appearing.
        if (viewType == ItemTypes.toViewType(2)) {
            View row = ViewInflater.inflate(parent, R.layout.view_loading_list_row, parent, false);
            return new LoadingHolder(row);
        }
        View row2 = ViewInflater.inflate(parent, R.layout.view_historical_record_row, parent, false);
        DetailRowHolder holder = new DetailRowHolder(row2);
        if (!this.showPoints) {
            holder.pointsView.setVisibility(8);
        }
        return holder;
    }

    public final void addItems(List items) {
        // The insert position is read before adding. It is the position just past the last item,
        // so the range is announced before any loading row.
        int index = this.items.size();
        int insertions = items.size();
        this.items.addAll(items);
        // Only the new range is announced, so existing rows are not rebound.
        notifyItemRangeInserted(index, insertions);
    }

    public final boolean isLoading() {
        return this.showLoading;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addItems appends into that
     * same list.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setOddColor(int color) {
        this.oddColor = color;
    }

    /**
     * Redraws only when the flag actually changes, which adds or removes the trailing loading row.
     */
    public final void setLoading(boolean loading) {
        if (this.showLoading != loading) {
            this.showLoading = loading;
            notifyDataSetChanged();
        }
    }

    public final void setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
    }

    public final void setEvenColor(int color) {
        this.evenColor = color;
    }

    public final void setPositiveColor(int color) {
        this.positiveColor = color;
    }
}
