/*
 * Names the kinds of loyalty program and reads them back from the server's names.
 */
package app.model;

/**
 * The kind of a loyalty program as the server names it in "programType": a standing program or
 * a time-limited campaign. Campaigns are shown with their own image.
 */
public enum ProgramIcon {
    PROGRAM,
    CAMPAIGN;

    /**
     * Exact, case-sensitive match on the name; null, empty or unknown names give null.
     */
    public static ProgramIcon fromName(String name) {
        ProgramIcon[] icons = values();
        for (int i = 0; i < icons.length; ++i) {
            // equals is called on the constant's name, so a null argument matches nothing;
            // "campaign" in lower case also gives null.
            if (icons[i].name().equals(name)) {
                return icons[i];
            }
        }
        return null;
    }
}
