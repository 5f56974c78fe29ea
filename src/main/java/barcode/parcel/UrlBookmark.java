/*
 * Holds a title and a url string and writes them to a parcel as ids 2 and 3; CREATOR, a
 * UrlBookmarkCreator, rebuilds it.
 */
package barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcelable.ParcelableBase;
import writer.ParcelWriter;

public final class UrlBookmark extends ParcelableBase {
    @RecentlyNonNull
    public static final Parcelable.Creator CREATOR = new UrlBookmarkCreator();
    @RecentlyNonNull
    public String title;
    @RecentlyNonNull
    public String url;

    public UrlBookmark() {
    }

    @Override // ParcelableBase
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        // Title goes out before url; both are plain strings, written with no check on their
        // content.
        ParcelWriter.writeString(parcel, 2, this.title);
        ParcelWriter.writeString(parcel, 3, this.url);
        ParcelWriter.finishHeader(header, parcel);
    }

    public UrlBookmark(@RecentlyNonNull String title, @RecentlyNonNull String url) {
        this.title = title;
        this.url = url;
    }
}
