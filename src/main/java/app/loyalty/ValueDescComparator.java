/*
 * Orders CashbackRule objects passed as plain Objects, so any other type fails the casts.
 */
package app.loyalty;

import app.rewards.CashbackRule;

import java.util.Comparator;

// Sorts by value, highest first; nulls go last
final class ValueDescComparator implements Comparator {
    public final int compare(Object a, Object b) {
        CashbackRule rule1 = (CashbackRule) a;
        CashbackRule rule2 = (CashbackRule) b;
        if (rule1 == null && rule2 == null) return 0;
        else if (rule1 == null) return 1;
        else if (rule2 == null) return -1;
        // Example: values 5 and 8 give signum(8 - 5) = 1, so the rule worth 8 comes first.
        return (int) Math.signum(rule2.getValue() - rule1.getValue());
    }
}
