/*
 * Builds LogEvent instances; the put helpers turn numbers into decimal strings in the extras map,
 * and LogEvent's getters parse them back.
 */
package app.event;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue.Builder
public abstract class LogEventBuilder {
    /**
     * Value comes before key here, unlike putString; putInt(7, "count") stores "7", which
     * getInt("count") later returns as 7.
     */
    public final void putInt(int value, String key) { this.getExtras().put(key, String.valueOf(value)); }
    public final void putTimezoneOffset(long offset) { this.getExtras().put("tz-offset", String.valueOf(offset)); }
    public final void putString(String key, String value) { this.getExtras().put(key, value); }

    public abstract LogEvent build();
    protected abstract Map getExtras();
    public abstract LogEventBuilder setSequence(Integer sequence);
    public abstract LogEventBuilder setSource(EventSource source);
    public abstract LogEventBuilder setTimestamp(long timestamp);
    public abstract LogEventBuilder setName(String name);
    public abstract LogEventBuilder setUptime(long uptime);
}
