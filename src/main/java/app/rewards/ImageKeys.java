/*
 * Static helpers that map int codes to reward type names and key suffixes, plus one that builds a
 * key from a string and an index. A code outside a method's accepted range throws a
 * NullPointerException through throw null.
 */
package app.rewards;

public final class ImageKeys {


    /**
     * Tries each code from util.ImageSizeMode.ordinals(4) in order and returns the first whose
     * rewardTypeName equals s. No match, including a null s, gives 0.
     */
    public static int rewardTypeFromName(String s)
    {
        int ai[] = util.ImageSizeMode.ordinals(4);
        int j = ai.length;
        int i = 0;
        while(i < j) 
        {
            int k = ai[i];
            if(rewardTypeName(k).equals(s))
                return k;
            i++;
        }
        return 0;
    }

    /**
     * Appends i in decimal: ("badge", 3) gives "badge3".
     */
    public static String concatWithIndex(String s, int i)
    {
        return (new StringBuilder(s)).append(i).toString();
    }

    public static String tierSuffix(int i)
    {
        if(i == 1)
            return "";
        if(i == 2)
            return "Tier";
        else
            throw null;
    }

    /**
     * Returns 1 to 5 unchanged, while rewardTypeName accepts only 1 to 4.
     */
    public static int rewardTypeCode(int i)
    {
        if(i == 1)
            return 1;
        if(i == 2)
            return 2;
        if(i == 3)
            return 3;
        if(i == 4)
            return 4;
        if(i == 5)
            return 5;
        else
            throw null;
    }

    public static String rewardTypeName(int i)
    {
        if(i == 1)
            return "POINTS";
        if(i == 2)
            return "AMOUNT";
        if(i == 3)
            return "FREE";
        if(i == 4)
            return "POINTS_AMOUNT";
        else
            throw null;
    }

    /**
     * The same as rewardTypeFromName.
     */
    public static int fromName(String s)
    {
        return rewardTypeFromName(s);
    }

    /**
     * The same as rewardTypeName.
     */
    public static String nameOf(int i)
    {
        return rewardTypeName(i);
    }

    /**
     * The key prefix of an image kind; the same as tierSuffix.
     */
    public static String prefixFor(int i)
    {
        return tierSuffix(i);
    }
}
