/*
 * Two-way lookup between three Priority constants and int codes. A HashMap gives the code for a
 * Priority; a SparseArray, built from it once at class load, gives the Priority for a code. Both
 * lookups throw on an unmapped input instead of returning null.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

/**
 * Static mapping between {@link Priority} values and their int codes.
 * */
public final class PriorityMapping {

    private static HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
    }

    /**
     * Declared after the first static block; static initialisers run in textual order, so
     * valueByPriority is already filled when the next block copies it.
     */
    private static SparseArray priorityByValue = new SparseArray();

    static {
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // SparseArray.append is optimised for increasing keys but still places out-of-order
            // keys correctly, so the HashMap's iteration order does not matter.
            priorityByValue.append((Integer) valueByPriority.get(priority), priority);
        }
    }

    public static int getValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example, fromValue(2) returns HIGHEST, and fromValue(3) throws IllegalArgumentException.
     */
    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
