/*
 * Kinds of loyalty events, each with a numeric id returned by getResId and a label equal to its
 * constant name.
 */
package app.rewards;

public enum EventType {
    VISIT(2131820968, "VISIT"),
    BIRTH_DATE(2131820964, "BIRTH_DATE"),
    REGISTRATION(2131820967, "REGISTRATION"),
    REFERRAL(2131820966, "REFERRAL"),
    COMPLETE_PROFILE(2131820965, "COMPLETE_PROFILE");

    private String label;
    private int resId;

   EventType(int resId, String label) {
        this.label = label;
        this.resId = resId;
    }


    /**
     * Does an exact, case-sensitive match on the label. An unknown value or null gives null,
     * because label.equals(null) is false; valueOf would throw IllegalArgumentException instead.
     */
    public static EventType fromLabel(String value) {
        EventType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            EventType type = types[i];
            if(type.label.equals(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * The same as fromLabel.
     */
    public static EventType fromName(String value) {
        return fromLabel(value);
    }

    public final int getResId() {
        return this.resId;
    }

    public final String toString() {
        return this.label;
    }
}
