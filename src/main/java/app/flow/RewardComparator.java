/*
 * Orders points rules by ascending rule level. A null first argument returns 2 and a null second
 * argument returns 1; both are positive. For example, levels 2 and 7 give -5, so level 2 comes
 * first.
 */
package app.flow;

import app.rewards.CardData;

import java.util.Comparator;

final class RewardComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        CardData rule1 = (CardData) o1;
        CardData rule2 = (CardData) o2;
        int result;
        if (rule1 == null) {
            result = 2;
        } else if (rule2 == null) {
            result = 1;
        } else {
            result = rule1.getRule().getLevel() - rule2.getRule().getLevel();
        }
        return result;
    }
}
