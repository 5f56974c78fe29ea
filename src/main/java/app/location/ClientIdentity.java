/*
 * Holds an immutable client identity: version, uid, package name, an optional attribution tag and
 * session token, a priority, a work-chain list and an optional parent identity that can itself
 * nest further identities. The constructor normalizes the incoming list into an immutable list
 * before any other method sees it. equals compares all of these fields, hashCode uses a subset of
 * them, and toString prints a short form that shows the session token only as a hash.
 * writeToParcel writes every field under its own numeric id.
 */
package app.location;

import parcelbase.ParcelableBase;

import text.ImageKeys;

import safeparcel.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class ClientIdentity extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new ClientIdentityCreator();
    private final int versionCode;
    private final int uid;
    private final String packageName;
    private final String attributionTag;
    private final String sessionToken;
    private final int priority;
    private final ImmutableList workChain;
    private final ClientIdentity parentIdentity;

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    /**
     * The list argument must not be null, since both branches call a method on it; it becomes
     * workChain by one of the two paths below.
     */
    ClientIdentity(int versionCode, int uid, String packageName, String attributionTag, String sessionToken, int priority, List list, ClientIdentity parentIdentity) {
        this.versionCode = versionCode;
        this.uid = uid;
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        this.sessionToken = sessionToken;
        this.priority = priority;
        int initState = ImmutableList.INIT_STATE;
        ImmutableList chain;
        // An immutable collection is reused through asList, but a list that is only a view is
        // copied into its own RegularImmutableList; zero elements become the shared EMPTY list.
        if (list instanceof ImmutableCollection) {
            chain = ((ImmutableCollection) list).asList();
            if (chain.isView()) {
                Object[] items = chain.toArray();
                int length = items.length;
                if (length == 0) {
                    chain = RegularImmutableList.EMPTY;
                } else {
                    chain = new RegularImmutableList(length, items);
                }
            }
        } else {
            // Any other list is copied into an array and scanned first, so a null at position 2
            // throws NullPointerException with the message "at index 2" before anything is stored.
            Object[] items = list.toArray();
            int length = items.length;
            for (int index = 0; index < length; index++) {
                if (items[index] == null) {
                    throw new NullPointerException(ImageKeys.concat("at index ", index));
                }
            }
            if (length == 0) {
                chain = RegularImmutableList.EMPTY;
            } else {
                chain = new RegularImmutableList(length, items);
            }
        }
        this.workChain = chain;
        this.parentIdentity = parentIdentity;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares every field, and the parent comparison recurses up the parent chain;
        // packageName is compared with a direct equals call, while the attribution tag, token and
        // parent go through ObjectsUtil.equal.
        return (obj instanceof ClientIdentity) && this.versionCode == ((ClientIdentity) obj).versionCode && this.uid == ((ClientIdentity) obj).uid && this.priority == ((ClientIdentity) obj).priority && this.packageName.equals(((ClientIdentity) obj).packageName) && ObjectsUtil.equal(this.attributionTag, ((ClientIdentity) obj).attributionTag) && ObjectsUtil.equal(this.sessionToken, ((ClientIdentity) obj).sessionToken) && ObjectsUtil.equal(this.parentIdentity, ((ClientIdentity) obj).parentIdentity) && this.workChain.equals(((ClientIdentity) obj).workChain);
    }

    @Override
    public final int hashCode() {
        // Hashes only versionCode, packageName, attributionTag and sessionToken, which equals also
        // compares, so equal identities hash alike; uid, priority, parent and work chain never
        // change the hash.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.versionCode), this.packageName, this.attributionTag, this.sessionToken});
    }

    @Override
    public final String toString() {
        String name = this.packageName;
        // Initial capacity is the package name length plus 18 spare characters for the version,
        // separators and token hash, plus the tag length when present; the builder grows if this
        // is too small.
        int capacity = name.length() + 18;
        String tag = this.attributionTag;
        if (tag != null) {
            capacity += tag.length();
        }
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(this.versionCode);
        sb.append("/");
        sb.append(name);
        if (tag != null) {
            sb.append("[");
            // A tag that begins with the package name is printed without that prefix: version 3,
            // name "com.x", tag "com.x.maps" and no token give "3/com.x[.maps]".
            if (tag.startsWith(name)) {
                sb.append((CharSequence) tag, name.length(), tag.length());
            } else {
                sb.append(tag);
            }
            sb.append("]");
        }
        String token = this.sessionToken;
        if (token != null) {
            sb.append("/");
            // Only the hex form of the token's String hashCode is appended, never the token text
            // itself.
            sb.append(Integer.toHexString(token.hashCode()));
        }
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Values are identified on the wire by ids 1 to 8 rather than by position, so each id must
        // stay bound to the same field and type; note that priority is id 5 and the session token
        // id 6.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeInt(parcel, 2, this.uid);
        ParcelWriter.writeString(parcel, 3, this.packageName);
        ParcelWriter.writeString(parcel, 4, this.attributionTag);
        ParcelWriter.writeInt(parcel, 5, this.priority);
        ParcelWriter.writeString(parcel, 6, this.sessionToken);
        ParcelWriter.writeParcelable(parcel, 7, this.parentIdentity, flags);
        ParcelWriter.writeTypedList(parcel, 8, this.workChain);
        ParcelWriter.finishObject(start, parcel);
    }
}
