/*
 * A value type for a language offered by the business, passed between Android components as a
 * Parcelable. writeToParcel writes the code, the name and the default flag as a byte, and the
 * package-private Parcel constructor, called by LanguageCreator, reads them back in the same
 * order. Identity rests on the code alone: equals and hashCode ignore the name and the flag, and a
 * null code equals only another null code.
 */
package app.language;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language the business offers its content in: the language code (e.g. "en"), the name shown
 * in the language choice, and whether it is the business default. Two languages are equal when
 * their codes are.
 */
public final class Language implements Parcelable {
    /**
     * The Creator is raw-typed; Parcelable requires a public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new LanguageCreator();
    private final String code;
    private final String name;
    private final boolean isDefault;

    /**
     * The name may be null, as for the language read from a customer profile.
     */
    public Language(String code, String name, boolean isDefault) {
        this.code = code;
        this.name = name;
        this.isDefault = isDefault;
    }

    Language(Parcel in) {
        // Reads must follow the order of writeToParcel. Swapping the two string reads would
        // silently exchange code and name.
        this.code = in.readString();
        this.name = in.readString();
        // The flag travels as a byte, and any non-zero value reads as true.
        this.isDefault = in.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Language)) {
            return false;
        }
        String otherCode = ((Language) other).code;
        // Example: new Language("en", "English", true) equals new Language("en", null, false).
        return this.code == null ? otherCode == null : this.code.equals(otherCode);
    }

    /**
     * The language code, under which the choice is stored; the same as getCode.
     */
    public final String getAbbreviation() {
        return this.code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The language code that selects the translated category names; the same as getCode.
     */
    public final String getTranslations() {
        return this.code;
    }

    @Override
    public final int hashCode() {
        // Hashing the code alone matches equals, so a hash set holds one entry per code.
        return this.code == null ? 0 : this.code.hashCode();
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    /**
     * The name, which list adapters show for the entry; the code when there is no name.
     */
    @Override
    public final String toString() {
        // A language without a name still shows its code rather than "null".
        return this.name != null ? this.name : this.code;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isDefault ? 1 : 0));
    }
}
