/*
 * Holds a venue name. The constructor unboxes id, so a null id throws NullPointerException.
 */
package app.rewards.model;

public final class VenueLabel {
    private String name;

    public VenueLabel(Long id, String name) {
        id.longValue();
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
