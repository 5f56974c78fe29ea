package app.rewards;

public final class Gender 
{

    public static int _values()[]
    {
        return util.ImageSizeMode.ordinals(11);
    }

    /**
     * Returns the code whose name equals s, and 3 for null, empty or unmatched input.
     */
    public static int genderFromName(String s)
    {
        if(!app.util.CollectionUtils.isNullOrEmpty(s))
        {
            int ai[] = util.ImageSizeMode.ordinals(3);
            for(int i = 0; i < 3; i++)
            {
                int j = ai[i];
                if(genderName(j).equals(s))
                    return j;
            }

        }
        return 3;
    }

    /**
     * Codes 1 to 4 map to 0 to 3, and codes 5 to 11 map to 7 to 13, so 4 to 6 are never returned.
     * Any other code throws a NullPointerException.
     */
    public static int toIndex(int i)
    {
        if(i == 1)
            return 0;
        if(i == 2)
            return 1;
        if(i == 3)
            return 2;
        if(i == 4)
            return 3;
        if(i == 5)
            return 7;
        if(i == 6)
            return 8;
        if(i == 7)
            return 9;
        if(i == 8)
            return 10;
        if(i == 9)
            return 11;
        if(i == 10)
            return 12;
        if(i == 11)
            return 13;
        throw null;
    }

    /**
     * Only codes 1 to 3 are accepted; others throw a NullPointerException.
     */
    public static String genderName(int i)
    {
        if(i == 1)
            return "male";
        if(i == 2)
            return "female";
        if(i == 3)
            return "";
        else
            throw null;
    }

    /**
     * An unknown code gives the text "null", not a null reference; streamAction and http2ErrorName
     * behave the same.
     */
    public static String genderConstant(int i)
    {
        if(i == 1)
            return "MALE";
        if(i == 2)
            return "FEMALE";
        if(i == 3)
            return "UNSPECIFIED";
        else
            return "null";
    }

    public static String streamAction(int i)
    {
        if(i == 1)
            return "INITIALIZE";
        if(i == 2)
            return "SWITCH_TO_SOURCE_SERVICE";
        if(i == 3)
            return "DECODE_DATA";
        else
            return "null";
    }

    public static String http2ErrorName(int i)
    {
        if(i == 1)
            return "NO_ERROR";
        if(i == 2)
            return "PROTOCOL_ERROR";
        if(i == 3)
            return "INTERNAL_ERROR";
        if(i == 4)
            return "FLOW_CONTROL_ERROR";
        if(i == 5)
            return "REFUSED_STREAM";
        if(i == 6)
            return "CANCEL";
        if(i == 7)
            return "COMPRESSION_ERROR";
        if(i == 8)
            return "CONNECT_ERROR";
        if(i == 9)
            return "ENHANCE_YOUR_CALM";
        if(i == 10)
            return "INADEQUATE_SECURITY";
        if(i == 11)
            return "HTTP_1_1_REQUIRED";
        else
            return "null";
    }

    /**
     * The code of a Facebook gender ("male", "female"); anything else is 3, not specified.
     */
    public static int fromKey(String s)
    {
        return genderFromName(s);
    }

    /**
     * The Facebook form of a code, as fromKey reads it back.
     */
    public static String toKey(int i)
    {
        return genderName(i);
    }

    /**
     * The code of a server gender name (MALE, FEMALE, UNSPECIFIED). Null, empty or unknown names
     * give 0, no gender.
     */
    public static int fromName(String s)
    {
        if(!app.util.CollectionUtils.isNullOrEmpty(s))
        {
            for(int i = 1; i <= 3; i++)
            {
                if(genderConstant(i).equals(s))
                    return i;
            }

        }
        return 0;
    }

    /**
     * The server name of a code, as fromName reads it back.
     */
    public static String toName(int i)
    {
        return genderConstant(i);
    }

    /**
     * The name shown in logs; "null" for an unknown code.
     */
    public static String toLabel(int i)
    {
        return genderConstant(i);
    }

    /**
     * The value sent to the server and passed between screens; parse reads it back.
     */
    public static String toValue(int i)
    {
        return genderConstant(i);
    }

    /**
     * Reads a value written by toValue; a missing or unknown value is 3, not specified.
     */
    public static int parse(String s)
    {
        int i = fromName(s);
        if(i == 0)
            return 3;
        return i;
    }

    /**
     * The stored form of a code, as fromCode reads it back.
     */
    public static String toCode(int i)
    {
        return genderConstant(i);
    }

    /**
     * Reads a stored code; an empty or unknown value is 0, no gender.
     */
    public static int fromCode(String s)
    {
        return fromName(s);
    }
}
