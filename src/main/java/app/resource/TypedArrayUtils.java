/*
 * Reads XML attributes through a TypedArray, but only when the parser shows the attribute in the
 * android namespace. Otherwise each reader returns its default or null, so TypedArray values that
 * come from a theme or style never replace an absent attribute.
 */
package app.resource;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class TypedArrayUtils {

    public static ComplexColor getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attr, int index) {
        // Only an attribute that is written in the XML is resolved; an absent one goes straight to
        // the createColor(0) fallback.
        if (hasAttribute(xmlPullParser, attr)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(index, value);
            int type = value.type;
            // A literal such as #FF0000 has a color-int type, so its packed value in value.data
            // becomes a plain color. A reference such as @color/x goes on to inflation.
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColor.createColor(value.data);
            }
            // getResourceId returns 0 when the value is not a resource reference. If inflate
            // returns null, control falls through to the createColor(0) fallback.
            ComplexColor complexColor = ComplexColor.inflate(
                typedArray.getResources(),
                typedArray.getResourceId(index, 0),
                theme
            );
            if (complexColor != null) {
                return complexColor;
            }
        }
        return ComplexColor.createColor(0);
    }

    public static float getFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String attr, int index, float defaultValue) {
        return !hasAttribute(xmlPullParser, attr) ? defaultValue : typedArray.getFloat(index, defaultValue);
    }

    public static int getInt(TypedArray typedArray, XmlPullParser xmlPullParser, String attr, int index, int defaultValue) {
        return !hasAttribute(xmlPullParser, attr) ? defaultValue : typedArray.getInt(index, defaultValue);
    }

    public static String getString(TypedArray typedArray, XmlResourceParser xmlResourceParser, String attr, int index) {
        // Returns null, not an empty string, when the attribute is absent.
        return !hasAttribute(xmlResourceParser, attr) ? null : typedArray.getString(index);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String name) {
        // A missing attribute makes getAttributeValue return null, so presence is tested against
        // null; an attribute given with an empty value still counts as present.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // With no theme, values are resolved unstyled from resources. With a theme,
        // obtainStyledAttributes applies theme values, with 0 for both the default style attribute
        // and the default style resource.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
