/*
 * A PagedResult page of offers split into three typed lists (discounts, vouchers, rewards) plus an
 * order list that fixes the display sequence across them. Each order entry is a Pair of an
 * OfferType and an index into that type's list, so a position is resolved with getTypeAt and then
 * getItemIndex. merge appends a later page into this one and rewrites the indexes, so all four
 * lists must be mutable.
 */
package app.rewards.model;

import app.rewards.Purchasable;

import app.loyalty.Coupon;
import app.loyalty.Discount;
import app.loyalty.LoyaltyCard;

import paging.PagedResult;

import android.util.Pair;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class OfferBasket extends PagedResult {
    private List discounts;
    /**
     * For example, [(DISCOUNT,0),(REWARD,0),(DISCOUNT,1)] shows discounts[0], then rewards[0],
     * then discounts[1].
     */
    private List order;
    private List rewards;
    private List vouchers;

    public OfferBasket(int page, int itemCount, int resultCount, int pageCount, ArrayList vouchers, ArrayList rewards, ArrayList discounts, ArrayList order, int totalCount) {
        super(page, itemCount, resultCount, pageCount, totalCount);
        this.vouchers = vouchers;
        this.rewards = rewards;
        this.discounts = discounts;
        this.order = order;
    }

    // Appends the other basket's items, remapping each order entry to its new position in this basket.
    public final void merge(OfferBasket offerBasket) {
        // Page, pageCount and totalCount take the newer page's values, while resultCount and
        // itemCount are added together.
        setPage(offerBasket.getPage());
        setResultCount(getResultCount() + offerBasket.getResultCount());
        setPageCount(offerBasket.getPageCount());
        setTotalCount(offerBasket.getTotalCount());
        setItemCount(getItemCount() + offerBasket.getItemCount());
        // Indexes are remapped because appending shifts them. If this basket has 2 discounts and
        // the other's entry is (DISCOUNT,0), that discount is appended at index 2 and (DISCOUNT,2)
        // is recorded. An index that is out of range in the other basket throws.
        for (Pair pair : (List<Pair>) offerBasket.order) {
            OfferType offerType = (OfferType) pair.first;
            int intValue = ((Integer) pair.second).intValue();
            int ordinal = offerType.ordinal();
            int index;
            if (ordinal == 1) {
                this.discounts.add((Discount) offerBasket.discounts.get(intValue));
                index = this.discounts.size() - 1;
            } else if (ordinal == 2) {
                this.vouchers.add((LoyaltyCard) offerBasket.vouchers.get(intValue));
                index = this.vouchers.size() - 1;
            } else if (ordinal == 3) {
                this.rewards.add((Coupon) offerBasket.rewards.get(intValue));
                index = this.rewards.size() - 1;
            } else {
                index = 0;
            }
            this.order.add(new Pair(offerType, Integer.valueOf(index)));
        }
    }

    public final List getDiscounts() {
        return this.discounts;
    }

    /**
     * Finds the item's index in the list for its type, then the order position holding that pair,
     * since Pair equality compares both parts. With discounts [a,b] and the order above, b as
     * DISCOUNT gives index 1 and returns position 2. An item absent from its list yields the pair
     * (type,-1).
     */
    public final int indexOfItem(Purchasable purchasable, OfferType offerType) {
        Pair pair;
        List list;
        int i;
        int ordinal = offerType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    i = -1;
                } else {
                    list = this.rewards;
                    i = list.indexOf(purchasable);
                }
            } else {
                list = this.vouchers;
                i = list.indexOf(purchasable);
            }
        } else {
            list = this.discounts;
            i = list.indexOf(purchasable);
        }
        pair = new Pair(offerType, Integer.valueOf(i));
        return this.order.indexOf(pair);
    }

    public final int getItemIndex(int position) {
        return ((Integer) ((Pair) this.order.get(position)).second).intValue();
    }

    public final List getRewards() {
        return this.rewards;
    }

    public final OfferType getTypeAt(int position) {
        return (OfferType) ((Pair) this.order.get(position)).first;
    }

    public final List getVouchers() {
        return this.vouchers;
    }

    public final boolean hasNoEntries() {
        return CollectionUtils.isEmptyList(this.vouchers) && CollectionUtils.isEmptyList(this.rewards) && CollectionUtils.isEmptyList(this.discounts);
    }

    /**
     * All three lists must be non-null here; this count ignores the order list.
     */
    public final int countItems() {
        return this.discounts.size() + this.rewards.size() + this.vouchers.size();
    }
}
