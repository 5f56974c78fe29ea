/*
 * Serializes LogRecord payloads to protobuf bytes through one static ProtobufEncoder, built once
 * with EncoderConfig.configurator and reused by every encode call.
 */
package app.event;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import app.log.LogRecord;

@Encodable
public abstract class EncodedEvent {
    private static final ProtobufEncoder encoder = ProtobufEncoder.builder().configureWith(
            EncoderConfig.configurator).build();

    private EncodedEvent() {}

    public abstract LogRecord getPayload();

    public static byte[] encode(LogRecord record) { return encoder.encode(record); }
}
