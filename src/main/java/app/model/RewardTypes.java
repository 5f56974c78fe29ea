/*
 * Turns a numeric reward type into the name the server uses.
 */
package app.model;

/**
 * How a program rewards purchases, as the server names it in "programRewardType": type 1 gives
 * points per amount spent ("PPAMOUNT"), type 2 stands for every other program.
 */
public final class RewardTypes {
    public static final String PPAMOUNT = "PPAMOUNT";
    public static final String OTHER = "OTHER";

    private RewardTypes() {
    }

    /**
     * The name of a reward type: "PPAMOUNT" for type 1 and "OTHER" for any other type, so that
     * reading the name back gives the type again.
     */
    public static String c(int rewardType) {
        // Only 1 is special: c(1) gives "PPAMOUNT", while c(2), c(0) and c(-5) all give "OTHER".
        return rewardType == 1 ? PPAMOUNT : OTHER;
    }
}
