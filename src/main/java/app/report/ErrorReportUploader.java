package app.report;

/**
 * Static helpers that the shrinker merged into one class (the error-report upload merged in with
 * them was Facebook SDK code and is left to that library).
 */
public final class ErrorReportUploader {
    /**
     * Maps a level of 1 to 4 to its type name; any other value throws a NullPointerException.
     */
    public static String getTypeName(int level) {
        switch (level) {
            case 1:
                return "events";
            case 2:
                return "people";
            case 3:
                return "anonymous_people";
            case 4:
                return "groups";
            default:
                throw null;
        }
    }

    /**
     * Integer division truncates, e.g. progress 5, range 10, max 4, min 2 gives 50 / 4 + 2 = 14.
     */
    public static int computeScaledValue(int progressImportant, int maxMinusMin, int max, int min) {
        return (progressImportant * maxMinusMin) / max + min;
    }

    public static String joinStrings(String require2xStringBuilder, String string) {
        return require2xStringBuilder + string;
    }
}
