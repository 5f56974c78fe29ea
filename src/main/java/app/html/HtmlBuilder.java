/*
 * Collects paragraphs for an HTML mail body. addSection hands out an HtmlSection that the caller
 * fills afterwards, and toString renders every section at the moment it is called, so text added
 * after addSection still appears in the output.
 */
package app.html;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the HTML body of a share mail from string resources: each section becomes one paragraph,
 * in the order the sections were added.
 */
public final class HtmlBuilder {
    private final Context context;
    private final List<HtmlSection> sections = new ArrayList<>();

    /**
     * @param context the context whose string resources the sections read
     */
    public HtmlBuilder(final Context context) {
        this.context = context;
    }

    /**
     * Starts a new paragraph after the ones added so far.
     *
     * @return the new, empty section
     */
    public HtmlSection addSection() {
        final HtmlSection section = new HtmlSection(context);
        // Only a reference to the section is kept, so later additions through the returned object
        // reach the output.
        sections.add(section);
        return section;
    }

    /**
     * @return every section as a {@code <p>} element; an empty builder gives an empty string
     */
    @Override
    public String toString() {
        final StringBuilder html = new StringBuilder();
        for (HtmlSection section : sections) {
            // Section text is inserted as it is; any escaping is left to the HtmlSection methods
            // that produced it.
            html.append("<p>").append(section.toString()).append("</p>");
        }
        return html.toString();
    }
}
