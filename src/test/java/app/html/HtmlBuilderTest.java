/*
 * Checks HtmlBuilder. Each addSection opens a paragraph. addFormatted fills a string resource's
 * {0} and {1} placeholders with HTML-escaped values. addText appends another resource after a
 * space, addLineBreak adds a br tag, and addRaw inserts markup unescaped. toString joins the
 * paragraphs in the order they were added.
 */
package app.html;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A share mail is built of paragraphs whose values are escaped, while raw parts stay HTML. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HtmlBuilderTest {

    /**
     * These ids only mean something to the getString override below; they are not app resources.
     */
    private static final int GREETING = 1;
    private static final int CODE = 2;
    private static final int THANKS = 3;

    /** A context whose strings 1 to 3 are fixed patterns. */
    private static Context context() {
        final Context base = RuntimeEnvironment.getApplication();
        final Resources baseResources = base.getResources();
        // Resources is subclassed so getString returns fixed patterns, and any id other than 1 or
        // 2 gives the thanks text. Assets, metrics and configuration come from the app's
        // resources, so everything else behaves as usual.
        final Resources resources = new Resources(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration()) {
            @Override
            public String getString(int id) {
                switch (id) {
                    case GREETING:
                        return "Hello {0},";
                    case CODE:
                        return "your code is {0} at {1}.";
                    default:
                        return "Thanks!";
                }
            }
        };
        // The wrapper hands out the patched Resources, which the builder reaches through
        // getResources.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void sectionsBecomeParagraphsWithEscapedValues() {
        HtmlBuilder builder = new HtmlBuilder(context());
        builder.addSection().addFormatted(GREETING, "Tom & Jerry");
        HtmlSection section = builder.addSection();
        section.addFormatted(CODE, "<42>", "https://example.org/?a=1&b=2");
        section.addText(THANKS);
        section.addLineBreak();
        section.addRaw("<b>Shop</b>");

        // Traced: "Tom & Jerry" becomes "Tom &amp; Jerry", "<42>" becomes "&lt;42&gt;", and the
        // ampersand inside the URL is escaped too, while the b tags from addRaw pass through as
        // markup.
        assertEquals("<p>Hello Tom &amp; Jerry,</p>"
                + "<p>your code is &lt;42&gt; at https://example.org/?a=1&amp;b=2. Thanks!<br/><b>Shop</b></p>",
                builder.toString());
    }

    @Test
    public void anEmptyBuilderGivesNoHtml() {
        // With no sections the output has no p tags at all, not even an empty paragraph.
        assertEquals("", new HtmlBuilder(context()).toString());
    }
}
