/*
 * ThrowableSuppressor variant whose final createSink returns a new SinkImpl on each call.
 */
package platform

import sinks.Sink
import sinkimpl.SinkImpl
import suppression.ThrowableSuppressor

public open class PlatformThrowableSuppressor : ThrowableSuppressor() {
    final override fun createSink(): Sink {
        return SinkImpl()
    }
}
