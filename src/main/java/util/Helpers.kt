/*
 * Stateless helpers: closing a Closeable while attaching its failure to an earlier throwable,
 * rebuilding a TokenInfo from JSON, reading the store's current token, and index checks. Each
 * check tests its condition first and calls a private message builder only when it fails.
 */
package util

import formatting.Messages
import base.SuppressorHolder
import graph.HttpMethods
import graph.TokenInfo
import graph.TokenManager
import support.ReportUtils
import com.facebook.FacebookException
import org.json.JSONException
import org.json.JSONObject
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Date

public object Helpers {
    /**
     * With no pending throwable, a close failure propagates. With one, the close failure is
     * attached to it through SuppressorHolder.instance and is not rethrown, so the pending
     * throwable remains the one to report.
     */
    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    public fun closeWithSuppression(closeable: Closeable, suppressed: Throwable?) {
        if (suppressed == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // Skips the case where close rethrew the pending throwable itself, since
                // addSuppressed rejects self-suppression.
                if (suppressed !== closeException) {
                    SuppressorHolder.instance.suppress(suppressed, closeException)
                }
            }

        }
    }


    /**
     * Only format version 1 or lower is accepted. Keys read with get methods are required, and a
     * missing one throws JSONException. A missing expired_permissions becomes an empty list, a
     * missing data_access_expiration_time becomes 0 and so the epoch Date, and graph_domain may be
     * null.
     */
    @Throws(JSONException::class)
    public fun parseAccessToken(jsonObject: JSONObject): TokenInfo {
        val version = jsonObject.getInt("version")
        if (version > 1) {
            throw FacebookException("Unknown AccessToken serialization format.")
        }

        val token = jsonObject.getString("token")
        val expiresMilliseconds = jsonObject.getLong("expires_at")
        val permissionsArray = jsonObject.getJSONArray("permissions")
        val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
        val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
        val lastRefreshMilliseconds = jsonObject.getLong("last_refresh")
        val sourceName = jsonObject.getString("source")
        val source = HttpMethods.valueOf(sourceName)
        val applicationId = jsonObject.getString("application_id")
        val userId = jsonObject.getString("user_id")
        val dataAccessExpirationMilliseconds =
            jsonObject.optLong("data_access_expiration_time", 0)

        var expiredPermissions: List<String>
        val graphDomain = jsonObject.optString("graph_domain", null)
        if (expiredPermissionsArray != null) {
            expiredPermissions =
                ReportUtils.jsonArrayToList(expiredPermissionsArray)
        } else {
            expiredPermissions = ArrayList<String>()
        }
        return TokenInfo(
            token, applicationId, userId,
            ReportUtils.jsonArrayToList(permissionsArray),
            ReportUtils.jsonArrayToList(declinedPermissionsArray),
            expiredPermissions, source,
            Date(expiresMilliseconds), Date(lastRefreshMilliseconds),
            Date(dataAccessExpirationMilliseconds),
            graphDomain
        )
    }


    /**
     * Returns the current access token.
     */
    public fun getCurrentAccessToken(): TokenInfo? {
        return TokenManager.instance.getStore()
            .getCurrentToken()
    }

    public fun optString(jsonObject: JSONObject, key: String): String? {
        if (jsonObject.has(key)) {
            return jsonObject.getString(key)
        }

        return null
    }


    /**
     * Returns whether there is a current access token that has not expired.
     */
    public fun isCurrentAccessTokenActive(): Boolean {
        // The store is read once, so the null check and the expiry check apply to the same token.
        val currentAccessToken = TokenManager.instance.getStore()
            .getCurrentToken()
        return currentAccessToken != null && !currentAccessToken.isExpired()
    }


    /**
     * Element indexes run from 0 to size - 1, so size 3 accepts 0 to 2 and rejects 3.
     */
    public fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(badElementIndex(index, size, "index"))
        }
    }


    /**
     * Position indexes may equal size, so size 3 accepts 3, the slot after the last element.
     */
    public fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }


    /**
     * Requires 0 <= start <= end <= size; an empty range where start equals end is allowed.
     */
    public fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
        }
    }

    /**
     * A negative index is reported before size is examined. A negative size with a non-negative
     * index throws IllegalArgumentException instead of returning a message.
     */
    private fun badElementIndex(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return Messages.format("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        } else {
            // index >= size
            return Messages.format(
                "%s (%s) must be less than size (%s)",
                desc,
                index,
                size
            )
        }
    }


    private fun badPositionIndex(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return Messages.format("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        } else {
            // index > size
            return Messages.format(
                "%s (%s) must not be greater than size (%s)",
                desc,
                index,
                size
            )
        }
    }


    /**
     * Reports the first broken bound, start before end, else the ordering: start 2, end 1, size 5
     * passes both range checks and gives the end-before-start message.
     */
    private fun badPositionIndexes(start: Int, end: Int, size: Int): String {
        if (start < 0 || start > size) {
            return badPositionIndex(start, size, "start index")
        }
        if (end < 0 || end > size) {
            return badPositionIndex(end, size, "end index")
        }

        return Messages.format(
            "end index (%s) must not be less than start index (%s)",
            end,
            start
        )// end < start
    }
}
