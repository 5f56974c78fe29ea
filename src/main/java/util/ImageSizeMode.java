/*
 * Maps between the 1-based codes of int-coded enums and their 0-based positions. Code 0 means no
 * value and is rejected when converted.
 */
package util;

/**
 * Helpers for the int-coded enums: a value's code is its position plus one, and 0 stands for no
 * value.
 */
public final class ImageSizeMode {
    private ImageSizeMode() {
    }

    /**
     * Returns the codes of an enum with the given number of values, in order: 3 gives 1, 2, 3.
     */
    public static int[] ordinals(int count) {
        // A count of 0 gives an empty array; a negative count makes the allocation throw
        // NegativeArraySizeException.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * Returns the position of the value with the given code, starting at 0.
     *
     * @throws NullPointerException for code 0, which is no value
     */
    public static int ordinal(int code) {
        if (code == 0) {
            throw new NullPointerException();
        }
        // Only 0 is rejected. Code 4 gives position 3, and a negative code gives a negative
        // position with no check.
        return code - 1;
    }

    /**
     * The same as {@link #ordinal(int)}.
     */
    public static int ordinalOf(int code) {
        return ordinal(code);
    }

    /**
     * The same as {@link #ordinal(int)}.
     */
    public static int getMode(int code) {
        return ordinal(code);
    }
}
