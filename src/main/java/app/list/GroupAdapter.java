/*
 * Lists discount groups. Each row shows the discount name, an optional tier icon, an expiry line
 * and a nested vertical list of its vouchers, driven by its own ItemAdapter. Clicks on the expand
 * and collapse controls are bound through ClickBindingBase, which is set up with the push listener
 * and the DISCOUNT offer type. When the adapter is actionable, each row also shows a checkout
 * view; clicking it passes the discount's valid days to the IdSelectionListener. Otherwise every
 * nested list is keyed by defaultKey.
 */
package app.list;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalmevel.android.client.standard.R;

import app.flow.DiscountsPopupPresenter;
import app.loyalty.Discount;
import app.push.PushEventListener;
import app.rewards.model.OfferType;
import app.ui.messages.ClickBindingBase;
import ui.results.ItemAdapter;

import app.text.HtmlFormatter;
import app.util.CollectionUtils;
import app.layout.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class GroupAdapter extends ClickBindingBase {
    private List groups;
    private String defaultKey;
    private boolean actionable;
    /**
     * Receives the valid days of a discount when its action view is clicked. It is wired up only
     * when actionable is true, and the presenter constructor sets it to null.
     */
    IdSelectionListener listener;

    public GroupAdapter(ArrayList groups, boolean actionable, PushEventListener listener,
                 IdSelectionListener idSelectListener) {
        super(listener, OfferType.DISCOUNT);
        this.groups = new ArrayList();
        this.actionable = actionable;
        if (groups != null) {
            this.groups = groups;
        }

        this.listener = idSelectListener;
    }

    /**
     * Builds a non-actionable adapter: no action listeners are attached and every nested list uses
     * defaultKey. The presenter serves as the push event listener.
     */
    public GroupAdapter(ArrayList groups, String defaultKey, DiscountsPopupPresenter presenter) {
        this(groups, false, presenter, (IdSelectionListener) null);
        this.defaultKey = defaultKey;
    }

    /**
     * The caller's list replaces the held one and every row is rebound. The list must not be null,
     * because getItemCount calls size on it.
     */
    public final void setGroups(List groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    /**
     * An empty list gives -1; otherwise the id of the discount at that position is returned.
     */
    @Override
    public final long getItemId(int position) {
        return CollectionUtils.isEmpty(groups) ? -1L :
                ((Discount) groups.get(position)).getId();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        bindGroup(groupHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent);
    }

    /**
     * Returns the held list cast to ArrayList, so it works only while the list set last is an
     * ArrayList.
     */
    public final ArrayList getGroups() {
        return (ArrayList) groups;
    }

    /**
     * Rebinds the row at the index that indexOf finds for group; groups itself is not changed
     * here.
     */
    public final void removeGroup(Discount group) {
        notifyItemChanged(groups.indexOf(group));
    }

    public final void bindGroup(GroupViewHolder holder, int position) {
        Discount group = (Discount) groups.get(position);
        holder.titleView.setText(group.getName());
        if (group.getTier() != null && !group.getTier().isActive()) {
            holder.iconView.setImageResource(group.getTier().getIconRes());
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            // The icon is hidden when there is no tier and shown again in the branch above.
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, and reverse layout is off. A fresh
        // manager and ItemAdapter are set on every bind, so a recycled row never keeps the
        // previous group's vouchers.
        holder.childList.setLayoutManager(new LinearLayoutManager(holder.childList.getContext(), 1, false));
        // Actionable rows key the nested list by the discount's own code; all other rows share
        // defaultKey.
        String code = actionable ? group.getCode() : defaultKey;
        ItemAdapter itemAdapter = new ItemAdapter(code, group.getVouchers());
        holder.childList.setAdapter(itemAdapter);
        Spanned expiry = HtmlFormatter.formatText(holder.context, group.getActiveTo(),
                R.color.label_secondary);
        holder.subtitleView.setText(expiry);
        bindClick(holder.collapseView, holder.expandView, group);
        View collapseView = holder.collapseView;
        View expandView = holder.expandView;
        // Both controls take the used state as their selected state, so they always agree with
        // each other.
        boolean used = group.isUsed();
        collapseView.setSelected(used);
        expandView.setSelected(used);
        if (actionable) {
            // A new listener is made on each bind, so a click passes the group bound now and not
            // one from an earlier use of the recycled holder.
            holder.actionView.setOnClickListener(new OnSelectClickListener(this, group));
        }

    }

    public final GroupViewHolder createGroupHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.group_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        // The action view is made visible once per holder, and only for actionable adapters.
        // Otherwise its visibility stays as the layout defines it.
        if (actionable) {
            holder.actionView.setVisibility(View.VISIBLE);
        }

        return holder;
    }
}
