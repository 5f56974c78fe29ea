/*
 * Models a customer message that can be stored, compared and passed through a Parcel. Identity
 * follows the local row id when either side has one, and the server id otherwise. hashCode makes
 * the same choice, so messages behave consistently in sets and maps. Showing and opening a message
 * change it only through touchForSave and touchForUpdate. writeToParcel and the Parcel constructor
 * carry all twelve fields, using -1 as the time of a missing date.
 */
package app.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A message of the business to the customer: a push text, a welcome message or one of the
 * inbox messages of customer/business/messages. It is stored in the local NotificationMessages
 * table, where id is the local row id and remoteId the server id (0 for messages made on the
 * device).
 * <p>
 * The optional button opens url; its label is the button url text, and it is offered until the
 * message has been shown maxButtonPrompts times (numberShown counts the showings).
 */
public final class Message implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MessageCreator();
    private long id;
    private String text;
    private Date date;
    private long userId;
    private long remoteId;
    private String title;
    private String previewUrl;
    private String url;
    private boolean read;
    private String buttonUrlText;
    private int maxButtonPrompts;
    /**
     * Not a constructor argument, so it starts at 0. It grows through touchForSave or is set
     * directly with setNumberShown.
     */
    private int numberShown;

    /**
     * An empty message, to be filled in with setDate and setBody.
     */
    public Message() {
    }

    /**
     * A message made on the device (no server id) for the given customer.
     */
    public Message(String text, Date date, long userId) {
        // id and remoteId stay 0 here, so equals compares remoteId 0 until setId gives the message
        // a local row id.
        this.text = text;
        this.date = date;
        this.userId = userId;
    }

    /**
     * Arguments are stored unchecked. An id of 0 or less counts as not stored in equals and
     * hashCode.
     */
    public Message(long id, String text, Date date, long userId, long remoteId, String title,
            String previewUrl, String url, boolean read, String buttonUrlText,
            int maxButtonPrompts) {
        this.id = id;
        this.text = text;
        this.date = date;
        this.userId = userId;
        this.remoteId = remoteId;
        this.title = title;
        this.previewUrl = previewUrl;
        this.url = url;
        this.read = read;
        this.buttonUrlText = buttonUrlText;
        this.maxButtonPrompts = maxButtonPrompts;
    }

    /**
     * Reads in the order writeToParcel writes. A time of -1 means no date, so the date comes back
     * null rather than as a Date one millisecond before the epoch.
     */
    Message(Parcel in) {
        this.id = in.readLong();
        this.text = in.readString();
        long time = in.readLong();
        this.date = time == -1L ? null : new Date(time);
        this.userId = in.readLong();
        this.remoteId = in.readLong();
        this.title = in.readString();
        this.previewUrl = in.readString();
        this.url = in.readString();
        // A boolean travels as one byte, 1 for read and 0 for unread; any nonzero byte reads as
        // true.
        this.read = in.readByte() != 0;
        this.buttonUrlText = in.readString();
        this.maxButtonPrompts = in.readInt();
        this.numberShown = in.readInt();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Two messages are the same message when their local ids match, or, for messages not stored
     * yet, their server ids.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Message)) {
            return false;
        }
        Message message = (Message) other;
        // For example, ids 7 and 0 are not equal even if their remote ids match. Ids 0 and 0 with
        // remote ids 42 and 42 are equal.
        if (this.id > 0L || message.id > 0L) {
            return this.id == message.id;
        }
        return this.remoteId == message.remoteId;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit value into an int by xoring its high half into its low half, as
        // Long.hashCode does; id 0 with remoteId 42 gives 42. Equal messages pick the same field,
        // so their hashes match.
        return this.id > 0L ? (int) (this.id ^ (this.id >>> 32)) : (int) (this.remoteId ^ (this.remoteId >>> 32));
    }

    /**
     * The url the message's button opens ("vouchers" and "rewards" open those screens).
     */
    public final String getAction() {
        return this.url;
    }

    /**
     * The label of the button; the same as getButtonUrlText.
     */
    public final String getActionLabel() {
        return this.buttonUrlText;
    }

    public final String getBody() {
        return this.text;
    }

    public final String getButtonUrlText() {
        return this.buttonUrlText;
    }

    public final Date getDate() {
        return this.date;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * The image shown with the message; the same as getPreviewUrl.
     */
    public final String getImageUrl() {
        return this.previewUrl;
    }

    public final int getMaxButtonPrompts() {
        return this.maxButtonPrompts;
    }

    public final int getNumberShown() {
        return this.numberShown;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final long getRemoteId() {
        return this.remoteId;
    }

    /**
     * The line shown under the text; the message title.
     */
    public final String getSecondaryText() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getUserId() {
        return this.userId;
    }

    /**
     * How often the message has been shown; the same as getNumberShown.
     */
    public final int getViewCount() {
        return this.numberShown;
    }

    /**
     * How often the button is offered; the same as getMaxButtonPrompts.
     */
    public final int getViewLimit() {
        return this.maxButtonPrompts;
    }

    /**
     * A message without text and title has nothing to show.
     */
    public final boolean isHidden() {
        // For example, a null text with title "Hi" is not hidden, while an empty text with a null
        // title is.
        return (this.text == null || this.text.length() == 0) && (this.title == null || this.title.length() == 0);
    }

    public final boolean isRead() {
        return this.read;
    }

    public final void setBody(String text) {
        this.text = text;
    }

    public final void setCustomerId(long userId) {
        this.userId = userId;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setNumberShown(int numberShown) {
        this.numberShown = numberShown;
    }

    /**
     * Counts one more showing; called before the message is saved after it was shown.
     */
    public final void touchForSave() {
        // Increments without a cap. Comparing the count with maxButtonPrompts to decide whether to
        // offer the button is left to callers.
        this.numberShown++;
    }

    /**
     * Marks the message read; called before the message is updated after it was opened.
     */
    public final void touchForUpdate() {
        // Only ever sets read to true; no method here marks a message unread again.
        this.read = true;
    }

    @Override
    public final String toString() {
        // Leaves out the title, the urls and the button fields.
        return "Message{id=" + this.id + ", remoteId=" + this.remoteId + ", text='" + this.text + '\'' + ", date=" + this.date + ", read=" + this.read + '}';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.text);
        dest.writeLong(this.date == null ? -1L : this.date.getTime());
        dest.writeLong(this.userId);
        dest.writeLong(this.remoteId);
        dest.writeString(this.title);
        dest.writeString(this.previewUrl);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeString(this.buttonUrlText);
        dest.writeInt(this.maxButtonPrompts);
        dest.writeInt(this.numberShown);
    }
}
