/*
 * Accumulates the inner HTML of one paragraph in a StringBuilder. Every add method goes through
 * append, which inserts the separating space. addLineBreak is the exception: it writes <br/>
 * directly, so the next text starts without a space.
 */
package app.html;

import android.content.Context;
import android.text.TextUtils;

import java.text.MessageFormat;

/**
 * One paragraph of an HtmlBuilder. Texts follow each other separated by a space; a line break
 * starts a new line instead. Values passed to addFormatted are escaped, while addRaw takes HTML as
 * it is.
 */
public final class HtmlSection {
    private final Context context;
    private final StringBuilder html = new StringBuilder();

    HtmlSection(final Context context) {
        this.context = context;
    }

    /**
     * Adds a string resource as MessageFormat pattern, with the escaped values as {0}, {1}, ...
     *
     * @param pattern the string resource
     * @param values the values; null is written as "null"
     */
    public void addFormatted(final int pattern, final String... values) {
        // Escaping happens before formatting. Only the values are encoded, and the pattern's own
        // markup stays intact.
        final Object[] escaped = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            escaped[i] = TextUtils.htmlEncode(String.valueOf(values[i]));
        }
        // MessageFormat treats single quotes in the resource as quoting, so a pattern needs a
        // doubled apostrophe to show one.
        append(MessageFormat.format(context.getString(pattern), escaped));
    }

    /**
     * Adds a string resource as it is.
     */
    public void addText(final int text) {
        append(context.getString(text));
    }

    /**
     * Adds HTML without escaping it.
     */
    public void addRaw(final String rawHtml) {
        append(rawHtml);
    }

    public void addLineBreak() {
        html.append("<br/>");
    }

    @Override
    public String toString() {
        return html.toString();
    }

    /**
     * Example: addText, addText gives "A B", while addText, addLineBreak, addText gives "A<br/>B".
     */
    private void append(final String text) {
        // No space at the start of the paragraph or right after a line break.
        if (html.length() > 0 && !html.toString().endsWith("<br/>")) {
            html.append(' ');
        }
        html.append(text);
    }
}
