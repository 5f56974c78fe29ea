/*
 * Converts a transaction type between three forms: the numeric code kept in the history, the name
 * the server sends, and a string resource for the list label. NAMES and LABELS are parallel tables
 * indexed by code minus one. So a, c and f agree only while the constants run from 1 without gaps,
 * in the same order as both arrays. A new type needs its constant, its name and its label added at
 * the same position.
 */
package app.rewards.model;

import com.jalmevel.android.common.clients.R;

/**
 * The kinds of transaction in the customer's history, by the code the history keeps (1 to 23)
 * and the name the server sends as "type", each named after what the history list reads for it
 * (codes 4 to 7 a voucher, 8 a discount's percent, 21 a donation). Points and voucher transfers
 * come in a plain form (POINTS_TRANSFER, VOUCHER_TRANSFER) and in received and sent forms, which
 * the parser picks when the record names the friend; every other transfer becomes RECEIVED or
 * SENT. The members keep the short names their callers use: a reads a name, c gives the label
 * resource, f the name.
 */
public final class TransactionTypes {
    public static final int PURCHASE = 1;
    public static final int POINTS_TRANSFER = 2;
    public static final int REWARD = 3;
    public static final int VOUCHER = 4;
    public static final int VOUCHER_TRANSFER = 5;
    public static final int VOUCHER_USED = 6;
    public static final int VOUCHER_CANCELLED = 7;
    public static final int DISCOUNT = 8;
    public static final int CASHBACK = 9;
    public static final int CORRECTION = 10;
    public static final int EXPIRATION = 11;
    public static final int REFUND = 12;
    public static final int VISIT = 13;
    public static final int REFERRAL = 14;
    public static final int BIRTHDAY = 15;
    public static final int REGISTRATION = 16;
    public static final int RECEIVED = 17;
    public static final int SENT = 18;
    public static final int POINTS_RECEIVED = 19;
    public static final int POINTS_SENT = 20;
    public static final int DONATION = 21;
    public static final int VOUCHER_RECEIVED = 22;
    public static final int VOUCHER_SENT = 23;

    /**
     * Entry i is the name of code i + 1; for example, "DISCOUNT" is entry 7 and so belongs to code
     * 8.
     */
    private static final String[] NAMES = {
            "PURCHASE", "POINTS_TRANSFER", "REWARD", "VOUCHER", "VOUCHER_TRANSFER", "VOUCHER_USED",
            "VOUCHER_CANCELLED", "DISCOUNT", "CASHBACK", "CORRECTION", "EXPIRATION", "REFUND", "VISIT",
            "REFERRAL", "BIRTHDAY", "REGISTRATION", "RECEIVED", "SENT", "POINTS_RECEIVED",
            "POINTS_SENT", "DONATION", "VOUCHER_RECEIVED", "VOUCHER_SENT"};

    /**
     * Entry i labels code i + 1, in the same order as NAMES; both arrays must hold 23 entries.
     */
    private static final int[] LABELS = {
            R.string.transaction_type_purchase, R.string.transaction_type_points_transfer,
            R.string.transaction_type_reward, R.string.transaction_type_voucher,
            R.string.transaction_type_voucher_transfer, R.string.transaction_type_voucher_used,
            R.string.transaction_type_voucher_cancelled, R.string.transaction_type_discount,
            R.string.transaction_type_cashback, R.string.transaction_type_correction,
            R.string.transaction_type_expiration, R.string.transaction_type_refund,
            R.string.transaction_type_visit, R.string.transaction_type_referral,
            R.string.transaction_type_birthday, R.string.transaction_type_registration,
            R.string.transaction_type_received, R.string.transaction_type_sent,
            R.string.transaction_type_points_received, R.string.transaction_type_points_sent,
            R.string.transaction_type_donation, R.string.transaction_type_voucher_received,
            R.string.transaction_type_voucher_sent};

    private TransactionTypes() {
    }

    /**
     * The code of a server type name; exact, case-sensitive match. Null or unknown names give 0.
     */
    public static int a(String name) {
        // The names are distinct, so each name gives exactly one code: a("DISCOUNT") gives 8, and
        // a("discount") gives 0.
        for (int i = 0; i < NAMES.length; ++i) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The string resource of a code's label; code 0 and unknown codes get the generic label.
     */
    public static int c(int code) {
        // Codes outside 1 to 23 get the generic label, for example c(0) and c(24); c(8) gives
        // LABELS[7], the discount label.
        if (code < 1 || code > LABELS.length) {
            return R.string.transaction_type_other;
        }
        return LABELS[code - 1];
    }

    /**
     * The server name of a code, as a reads it back; "null" for code 0 and unknown codes.
     */
    public static String f(int code) {
        // The text "null" is not in NAMES, so a(f(0)) gives 0 again; f(8) gives "DISCOUNT", and a
        // of that gives 8.
        if (code < 1 || code > NAMES.length) {
            return "null";
        }
        return NAMES[code - 1];
    }
}
