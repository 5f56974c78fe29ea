/*
 * Static Android helpers in a companion object: argument checks, step alignment, API-level
 * branches for user-unlock state and edge pulls, alpha blending, density conversion and a POST
 * staging request built from an image Uri. The helpers share no state and can be called in any
 * order, while an instance of the class serves as a ModelLoaderFactory.
 */
package util

import services.SystemServices
import graph.GraphRequest
import graph.HttpMethod
import graph.StagedFile
import graph.TokenInfo
import attributes.FallbackSettings
import colors.ColorBlender
import support.GraphCallback
import app.text.StringsUtil
import keys.CacheKey
import encoding.EncodeCallback
import encoding.ResourceEncoder
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.ModelLoaderRegistry
import loaders.StreamLoader
import loaders.StreamModel

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.UserManager
import android.view.View
import android.widget.EdgeEffect

import com.facebook.FacebookException

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

public class AndroidUtils : ResourceEncoder, ModelLoaderFactory<StreamModel, InputStream> {
    public companion object {
        public fun resolveResourceName(view: View, resourceId: Int): Int {
            return FallbackSettings.resolve(resourceId, view.context, view::class.java.canonicalName)
        }

        /**
         * With a positive step and value below bound, bound moves down to the nearest number with
         * the same residue as value modulo step: value 3, bound 10, step 4 gives 2 - 3 = -1,
         * corrected to 3, so 7. With a negative step and value above bound, bound moves up the
         * same way modulo -step: value 10, bound 3, step -4 adds 3, giving 6. Otherwise bound
         * returns as given, and a zero step throws.
         */
        public fun alignToStep(value: Int, bound: Int, step: Int): Int {
            var bound = bound

            if (step > 0) {
                if (value < bound) {
                    var low_func = (bound.mod(step) - value.mod(step)) % step
                    if (low_func < 0) {
                        low_func += step
                    }
                    bound -= low_func
                }
            } else if (step < 0) {
                if (value > bound) {
                    var dif = (value.mod(-step) - bound.mod(-step)) % (-step)
                    if (dif < 0) {
                        dif += -step
                    }
                    bound += dif
                }
            } else {
                throw IllegalArgumentException("Step is zero.")
            }

            return bound
        }

        public fun checkArgument(condition: Boolean) {
            require(condition) { "Must be true" }
        }

        /**
         * Below Android N every user counts as unlocked. From N on, the object returned for the
         * context must be a UserManager, or the cast throws ClassCastException.
         */
        public fun isUserUnlocked(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return (SystemServices.getService(context) as UserManager).isUserUnlocked
            }

            return true
        }

        public fun blendAlpha(alpha: Float, canvasColor: Int, color: Int): Int {
            // Scales the color's own alpha channel by the factor and rounds, so 255 * 0.5 gives
            // 128, then hands that color and canvasColor to ColorBlender.blend.
            val colorWithAlpha = ColorBlender.withAlpha(color, Math.round(Color.alpha(color) * alpha))
            return ColorBlender.blend(colorWithAlpha, canvasColor)
        }

        /**
         * A file Uri with a path is opened read-only and its descriptor is staged, while a content
         * Uri is staged as the Uri itself. Either goes under the file key of a POST to
         * me/staging_resources. A file Uri with a null path, or any other scheme, ends in the
         * exception, and a missing file makes ParcelFileDescriptor.open throw
         * FileNotFoundException.
         */
        @Throws(FileNotFoundException::class)
        public fun createStagingResourceRequest(
            accessToken: TokenInfo,
            imageUri: Uri,
            callback: GraphCallback?
        ): GraphRequest {
            val imagePath: String? = imageUri.path
            if (StringsUtil.equalsNullSafeIgnoreCase("file", imageUri.getScheme()) &&
                imagePath != null
            ) {
                val fd: ParcelFileDescriptor
                fd =
                    ParcelFileDescriptor.open(File(imagePath), ParcelFileDescriptor.MODE_READ_ONLY)
                val stagedFile = StagedFile(fd)
                val args = Bundle(1)
                args.putParcelable("file", stagedFile)
                return GraphRequest(
                    accessToken,
                    "me/staging_resources", args,
                    HttpMethod.POST, callback
                )
            } else if (StringsUtil.equalsNullSafeIgnoreCase("content", imageUri.getScheme())) {
                val stagedFile = StagedFile(imageUri)
                val args = Bundle(1)
                args.putParcelable("file", stagedFile)
                return GraphRequest(
                    accessToken,
                    "me/staging_resources", args,
                    HttpMethod.POST, callback
                )
            } else {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }


        public fun checkNotEmpty(string: String?) {
            require((string != null && string.length != 0)) { "String must not be empty" }
        }

        public fun checkNotEmptyWithMessage(string: String?, errorMessage: String) {
            require((string != null && string.length != 0)) { errorMessage }
        }

        /**
         * When reference is null, requireNotNull throws IllegalArgumentException, not
         * NullPointerException.
         */
        public fun checkNotNull(reference: Any?) {
            requireNotNull(reference) { "Object must not be null" }
        }

        public fun pullEdgeEffect(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) {
            // The two-argument onPull exists only from Lollipop on; older versions get just
            // deltaDistance and the displacement is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                edgeEffect.onPull(deltaDistance, displacement)
            } else {
                edgeEffect.onPull(deltaDistance)
            }
        }

        /**
         * Only the four codes 100, 102, 104 and 105 have names; any other value throws
         * IllegalArgumentException with no message.
         */
        public fun priorityToString(priority: Int): String {
            return when (priority) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }


        public fun dpToPixels(dp: Float, context: Context): Float {

            val densityDpi = context.getResources().getDisplayMetrics().densityDpi
            // The float divisor keeps fractional densities: densityDpi 240 gives 1.5, so 10 dp
            // becomes 15 pixels.
            val pixels = densityDpi / 160f * dp
            return pixels
        }
    }

    override fun createModelLoader(multiFactory: ModelLoaderRegistry): ModelLoader<StreamModel, InputStream> {
        return StreamLoader(multiFactory.getFactory(StreamModel::class.java, InputStream::class.java))
    }

    override fun configure(key: CacheKey, callback: EncodeCallback) {
    }

    override fun getCacheFile(key: CacheKey): File? {
        return null
    }
}
