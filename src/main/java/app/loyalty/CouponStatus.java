/*
 * Maps coupon status labels to enum constants; fromLabel matches the label exactly and
 * case-sensitively and returns null for an unknown or null label, so "used" gives null.
 */
package app.loyalty;

public enum CouponStatus {
    FREE("FREE"), USED("USED"), INVALID("INVALID"), DISABLED("DISABLED");
    
    private String label;

    private CouponStatus(String label2) {
        this.label = label2;
    }

    public static CouponStatus fromLabel(String str) {
        for (CouponStatus couponStatus : values()) {
            if (couponStatus.label.equals(str)) {
                return couponStatus;
            }
        }
        return null;
    }
}
