/*
 * SuppressorBase whose final suppress attaches e to cause through Throwable.addSuppressed.
 */
package suppression

import base.SuppressorBase

public open class ThrowableSuppressor : SuppressorBase() {
    final override fun suppress(cause: Throwable, e: Throwable) {
        cause.addSuppressed(e)
    }
}
