/*
 * Pairs an offers list and a vouchers list. The getters hand out the same list objects, so changes
 * made by callers show through.
 */
package app.rewards.model;

import java.util.ArrayList;
import java.util.List;

public final class VenueGroups {
    List offers;
    List vouchers;

    public VenueGroups(ArrayList offers, ArrayList vouchers) {
        this.offers = offers;
        this.vouchers = vouchers;
    }

    public final List getOffers() {
        return this.offers;
    }

    public final List getVouchers() {
        return this.vouchers;
    }
}
