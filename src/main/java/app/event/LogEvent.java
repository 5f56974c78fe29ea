/*
 * Immutable AutoValue event holding a name, sequence, source, timestamp, uptime and a map of
 * string extras. Typed readers parse extras on demand, and toBuilder copies everything into a
 * fresh builder so an event can be edited.
 */
package app.event;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class LogEvent {
    public static LogEventBuilder builder() {
        SettingsSyncer builder = new SettingsSyncer();
        builder.setExtrasMap(new HashMap());
        return builder;
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public final String getString(String key) {
        String value = (String)this.getExtrasMap().get(key);
        return (value == null? "" : value);
    }

    /**
     * Extras are stored as strings, so the value is parsed here; an absent key gives 0 and a
     * non-numeric one throws NumberFormatException.
     */
    public final int getInt(String key) {
        String value = (String)this.getExtrasMap().get(key);
        return (value == null?
                0 : Integer.valueOf(value));
    }

    public final long getTimezoneOffset() {
        String value = (String)this.getExtrasMap().get("tz-offset");
        return (value == null?
                0 : Long.valueOf(value));
    }

    public final Map getUnmodifiableExtras() { return Collections.unmodifiableMap(this.getExtrasMap()); }

    /**
     * The extras map is copied, so puts on the new builder leave this event unchanged.
     */
    public final LogEventBuilder toBuilder() {
        SettingsSyncer builder = new SettingsSyncer();
        builder.setName(this.getName());
        builder.setSequence(this.getSequence());
        builder.setSource(this.getSource());
        builder.setTimestamp(this.getTimestamp());
        builder.setUptime(this.getUptime());
        builder.setExtrasMap(new HashMap(this.getExtrasMap()));
        return builder;
    }

    protected abstract Map getExtrasMap();
    public abstract Integer getSequence();
    public abstract EventSource getSource();
    public abstract long getTimestamp();
    public abstract String getName();
    public abstract long getUptime();
}
