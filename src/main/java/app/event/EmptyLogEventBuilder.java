/*
 * AutoValue builder type that declares no properties, so it sets nothing.
 */
package app.event;

import com.google.auto.value.AutoValue;

@AutoValue.Builder
public abstract class EmptyLogEventBuilder {}
