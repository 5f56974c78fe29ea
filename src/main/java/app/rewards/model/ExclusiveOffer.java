/*
 * Holds one exclusive offer: an id, a Uri to an external service, a description and a ServerImage,
 * all set once by the constructor with no setters. The id has no getter and is read only by
 * toString.
 */
package app.rewards.model;

import app.loyalty.ServerImage;

import android.net.Uri;

public final class ExclusiveOffer {
    private long id;
    private Uri externalServiceUrl;
    private String description;
    private ServerImage image;

    public ExclusiveOffer(long id, Uri externalServiceUrl, String description, ServerImage image) {
        this.id = id;
        this.externalServiceUrl = externalServiceUrl;
        this.description = description;
        this.image = image;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Uri getExternalServiceUrl() {
        return this.externalServiceUrl;
    }

    public final ServerImage getImage() {
        return this.image;
    }

    @Override
    public final String toString() {
        // The description is wrapped in single quotes, and a null description prints as 'null'.
        return "ExclusiveOffer{id=" + this.id + ", externalServiceUrl=" + this.externalServiceUrl + ", description='" + this.description + "', image=" + this.image + "}";
    }
}
