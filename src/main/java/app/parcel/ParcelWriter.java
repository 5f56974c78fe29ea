/*
 * Holds one frequency choice's name and id as fixed values set once in the constructor.
 */
package app.parcel;

/**
 * One shopping-frequency choice of the business settings: its server id and its default name.
 */
public final class ParcelWriter {

    private final String name;
    private final int id;

    public ParcelWriter(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
