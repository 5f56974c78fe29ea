/*
 * Orders cashback rules by descending rule level, so higher levels come first. A null first
 * argument returns 1 and a null second argument returns 2, so both cases are positive.
 */
package app.flow;

import app.rewards.CashbackRule;

import java.util.Comparator;

final class CashbackRuleComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        CashbackRule rule1 = (CashbackRule) o1;
        CashbackRule rule2 = (CashbackRule) o2;
        int result;
        if (rule1 == null) {
            result = 1;
        } else if (rule2 == null) {
            result = 2;
        } else {
            // For example, levels 3 and 5 give 5-3=2, so the level-3 rule sorts after the level-5
            // rule.
            result = rule2.getRule().getLevel() - rule1.getRule().getLevel();
        }
        return result;
    }
}
