/*
 * Holds one physical location: name, description, phone, address parts, optional distance and
 * coordinates, plus lists of images and hot deals, and can be parcelled between Android
 * components. BusinessVenue reads its street, city and country to build a display address.
 * Distance, lat and lng are boxed Doubles and may be null, so they travel through
 * writeSerializable. writeToParcel and the Parcel constructor share one field order.
 */
package app.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Venue implements Parcelable {

    private long venueId;
    private String name;
    private String description;
    private Double distance;
    private String phone;
    private long addressId;
    private String country;
    private String state;
    private String city;
    private String street;
    private String zip;
    private Double lat;
    private Double lng;
    /**
     * The Parcel constructor reads images into this list without creating one, so this initializer
     * is what gives it an empty list to fill.
     */
    private List images = new ArrayList<>();
    private List hotDeals;

    /**
     * Both list arguments are stored as given, not copied, so later changes by the caller show
     * through getImages and getHotDeals.
     */
    public Venue(long venueId, String name, String description, Double distance, String phone, long addressId, String country, String state, String city, String street, String zip, Double lat, Double lng, ArrayList images, ArrayList hotDeals) {
        this.hotDeals = new ArrayList();
        this.venueId = venueId;
        this.name = name;
        this.description = description;
        this.distance = distance;
        this.phone = phone;
        this.addressId = addressId;
        this.country = country;
        this.state = state;
        this.city = city;
        this.street = street;
        this.zip = zip;
        this.lat = lat;
        this.lng = lng;
        this.images = images;
        this.hotDeals = hotDeals;
    }


    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getDescription() {
        return description;
    }

    public final Double getDistance() {
        return distance;
    }

    public final int describeContents() {
        return 0;
    }

    public final List getHotDeals() {
        return hotDeals;
    }

    public final long getId() {
        return venueId;
    }

    public final List getImages() {
        return images;
    }

    public final Double getLat() {
        return lat;
    }

    public final Double getLng() {
        return lng;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getStreet() {
        return street;
    }

    public final void setHotDeals(ArrayList hotDeals) {
        this.hotDeals = hotDeals;
    }

    /**
     * Prints every field, including both lists through their own toString.
     */
    public final String toString() {
        return "Venue{id=" + venueId + ", name='" + name + "', distance=" + distance + ", phone='" + phone + "', addressId=" + addressId + ", country='" + country + "', state='" + state + "', city='" + city + "', street='" + street + "', zip='" + zip + "', description='" + description + "', lat=" + lat + ", lng=" + lng + ", images=" + images + ", hotDeals=" + hotDeals + "}";
    }

    /**
     * The order must match the Parcel constructor field for field. Each boxed Double goes through
     * writeSerializable, which also carries null, where writeDouble would need a primitive.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.venueId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeSerializable(this.distance);
        dest.writeString(this.phone);
        dest.writeLong(this.addressId);
        dest.writeString(this.country);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.zip);
        dest.writeSerializable(this.lat);
        dest.writeSerializable(this.lng);
        dest.writeList(this.images);
        dest.writeList(this.hotDeals);
    }

    public static final Parcelable.Creator CREATOR = new ProductItemCreator(1);

    protected Venue(Parcel in) {
        // hotDeals must be a list before the readList at the end, which appends into it.
        hotDeals = new ArrayList<>();
        this.venueId = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.distance = (Double) in.readSerializable();
        this.phone = in.readString();
        this.addressId = in.readLong();
        this.country = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.street = in.readString();
        this.zip = in.readString();
        this.lat = (Double) in.readSerializable();
        this.lng = (Double) in.readSerializable();
        // Each readList is given ServerImage's or HotDeal's class loader so that the parcelled
        // list elements can be found and rebuilt.
        in.readList(this.images, ServerImage.class.getClassLoader());
        in.readList(this.hotDeals, HotDeal.class.getClassLoader());
    }
}
