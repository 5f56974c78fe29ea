/*
 * Lists the offer categories, each with a string key, an integer code, and title and icon resource
 * ids. Lookups go by code or by key and return null when nothing matches.
 */
package app.rewards.model;

import app.util.CollectionUtils;

public enum OfferType {
    ALL("ALL", 0, 2131820578, 2131230952),
    DISCOUNT("DISCOUNT", 1, 2131820664, 2131231040),
    VOUCHER_TEMPLATE("VOUCHER_TEMPLATE", 2, 2131821053, 2131231042),
    REWARD("REWARD", 3, 2131821018, 2131231041);
    
    private int code;
    private int iconResId;
    private String key;
    private int titleResId;

    /**
     * Each code here equals the constant's ordinal, so fromCode(2) gives VOUCHER_TEMPLATE.
     */
    OfferType(String key, int code, int titleResId, int iconResId) {
        this.key = key;
        this.code = code;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public static OfferType fromCode(int code) {
        for (OfferType offerType : values()) {
            if (code == offerType.code) {
                return offerType;
            }
        }
        return null;
    }

    /**
     * Matching is case-sensitive, so fromKey("reward") returns null while fromKey("REWARD")
     * returns REWARD.
     */
    public static OfferType fromKey(String key) {
        if (!CollectionUtils.isEmptyString(key)) {
            for (OfferType offerType : values()) {
                if (key.equals(offerType.key)) {
                    return offerType;
                }
            }
        }
        return null;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final int getCode() {
        return this.code;
    }
}
