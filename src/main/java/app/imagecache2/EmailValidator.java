package app.imagecache2;

import typeface.FontLoader;

import viewcompat.ViewHelper;

import fontxml.FontXmlParser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.resource.FontResultCallback;
import app.resource.ResourceItem;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.common.api.Status;

import imageload.EncodeStrategy;
import imageload.ImageParser;
import com.bumptech.glide.load.Options;
import imageload.ResourceEncoder;

import engine.ResourceHolder;

import pool.BytePool;

import buffer.GifWriter;

import tasks.ResultCallback;

import net.UrlInfo;

import stream.MarkableInputStream;

import gif.GifDrawable;

import util.ArrayAssertions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Encodes GIF resources by writing their source bytes. It also holds static helpers for fonts,
 * image headers, parent activities, email checks, URLs and strict mode.
 */
public class EmailValidator implements ResourceEncoder {
    public EmailValidator() {
    }

    public EmailValidator(int i) {
        this();
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE means the original GIF data is written rather than a re-encoded copy.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object resource,File file,  Options options) {
        // resource must wrap a GifDrawable, or this fails with ClassCastException.
        GifDrawable drawable = (GifDrawable) ((ResourceHolder) resource).get();
        boolean success = false;
        try {
            GifWriter.write(drawable.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }
        return success;
    }

    /** Throws an {@link IllegalArgumentException} if the value is negative. */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static Typeface requestFont(Context context, int id,
                                       TypedValue value,
                                       int style, FontResultCallback fontCallback) {
        // A restricted context returns null before any lookup, and the callback is not notified.
        if (context.isRestricted()) {
            return null;
        }
        return loadFontResource(context, id, value, style, fontCallback,
                /* isRequestFont */ true);
    }

    /**
     * Loads the font resource with the given id.
     *
     * @param id     The resource id of the font to load.
     * @param context The context used to retrieve the Resources.
     * @param value TypedValue used to resolve the font.
     * @param style  The base style of the returned typeface when using a font family.
     * @param fontCallback A callback that is notified of the result.
     * @param isRequestFont passed on when loading a font family
     *
     * @return The loaded Typeface.
     *
     */
    private static Typeface loadFontResource(Context context, int id,
                                             TypedValue value,
                                             int style, FontResultCallback fontCallback, boolean isRequestFont) {
        final Resources resources = context.getResources();
        resources.getValue(id, value, true);
        Typeface typeface = loadFont(context, resources, value, id, style, fontCallback, isRequestFont);
        // This throws only when there is no callback. With a callback the failure has already been
        // reported, so null is returned.
        if (typeface == null && fontCallback == null) {
            throw new Resources.NotFoundException("Font resource ID #0x"
                    + Integer.toHexString(id) + " could not be retrieved.");
        }
        return typeface;
    }

    /**
     * Loads a specific font resource file, from the cache when possible.
     * @param context The context used to retrieve the Resources.
     * @param resources The resources being loaded from.
     * @param value The value to be loaded.
     * @param id The resource id of the font.
     * @param style The style to be used for the font.
     * @param fontCallback The callback to also be triggered when the font retrieval is finished.
     * @param isRequestFont passed on when loading a font family
     * @return The loaded Typeface.
     */
    private static Typeface loadFont(Context context, Resources resources,
                                     TypedValue value, int id, int style,
                                     FontResultCallback fontCallback, boolean isRequestFont) {
        // A value without a string is not a file resource. This throws even when a callback is
        // given.
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(id)
                    + "\" (" + Integer.toHexString(id) + ") is not a Font: " + value);
        }

        final String file = value.string.toString();
        // Only paths under res/ are loaded. Anything else is reported through the callback, if
        // present, and returns null.
        if (!file.startsWith("res/")) {
            if (fontCallback != null) {
                fontCallback.notifyFailure(
                        -3, null);
            }
            return null;
        }

        // The cache is checked before any parsing, so repeated requests for the same id and style
        // skip file work.
        Typeface typeface = FontLoader.findFromCache(resources, id, style);
        if (typeface != null) {
            if (fontCallback != null) {
                fontCallback.notifySuccess(typeface, null);
            }
            return typeface;
        }

        try {
            // An .xml file describes a font family, and the callback is handed on to
            // createFromFamily.
            if (file.toLowerCase().endsWith(".xml")) {
                final ResourceItem familyEntry = FontXmlParser
                        .parse(resources.getXml(id), resources);
                if (familyEntry == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                    if (fontCallback != null) {
                        fontCallback.notifyFailure(
                                -3, null);
                    }
                    return null;
                }
                return FontLoader.createFromFamily(context, familyEntry, resources, id, style,
                        fontCallback, isRequestFont);
            }

            typeface = FontLoader.createFromFontFile(context, resources, id, file, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.notifySuccess(typeface, null);
                } else  {
                    fontCallback.notifyFailure(
                            -3, null);
                }
            }
            return typeface;
        } catch (XmlPullParserException e) {
            Log.e("ResourcesCompat", "Failed to parse xml resource " + file, e);
        } catch (IOException e) {
            Log.e("ResourcesCompat", "Failed to read xml resource " + file, e);
        }

        // Reached only after a parse or read error.
        if (fontCallback != null) {
            fontCallback.notifyFailure(-3, null);
        }
        return null;
    }

    public static void requestFontAsync(
            Context context,
            int id,
            FontResultCallback fontCallback) {
        // Unlike requestFont, this path reports a restricted context through the callback, so
        // fontCallback must not be null.
        if (context.isRestricted()) {
            fontCallback.notifyFailure(
                    -4, null);
            return;
        }
        // With a non-null callback, a null typeface is reported rather than thrown.
        loadFontResource(context, id, new TypedValue(), Typeface.NORMAL, fontCallback,
                /* isRequestFont */ false);
    }

    /**
     * Returns the orientation reported by the first parser that finds one.
     *
     * @param parsers      The parsers to ask in turn.
     * @param is           The InputStream that will be read to get orientation data.
     * @param byteArrayPool The byte array pool to use to read the InputStream.
     * @return The orientation, or -1 if the stream is null or no parser found one.
     */
    public static int getOrientation(List<ImageParser> parsers, InputStream is,
                                     BytePool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Each parser must see the stream from the same start, which needs mark and reset. Streams
        // without mark support are wrapped.
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }

        // The read limit is 5 MiB (5 * 1024 * 1024). A parser that reads past it makes reset fail.
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageParser parser = parsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs even when a parser throws, so the next parser and the caller start
                // from the mark.
                is.reset();
            }
            // -1 means this parser found nothing, and the next one is tried.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Returns an Intent for the parent activity declared in the manifest for the given
     * activity, or null if none is declared.
     *
     * @param sourceActivity Activity to return a parent intent from
     * @return a new Intent targeting the defined parent activity of sourceActivity
     */
    public static Intent getParentActivityIntent(Activity sourceActivity) {
        Intent result;
        // The platform's own lookup is tried first.
        result = sourceActivity.getParentActivityIntent();
        if (result != null) {
            return result;
        }
        String parentName = null;

        try {
            parentName = getParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A source activity missing from the manifest is a caller error. A bad parent name
            // below only logs and returns null.
            throw new IllegalArgumentException(e);
        }

        if (parentName == null) {
            return null;
        }

        final ComponentName target = new ComponentName(sourceActivity, parentName);

        try {
            final String grandparent = getParentActivityName(sourceActivity, target);
            // A parent with no parent of its own is treated as a root and gets a main launcher
            // intent.
            if (grandparent == null) {
                result = Intent.makeMainActivity(target);
            } else {
                result = new Intent().setComponent(target);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" +
                    parentName + "' in manifest");
            result = null;
        }

        return result;
    }

    /**
     * Returns an Intent for the parent activity declared in the manifest for the given
     * component, or null if none is declared.
     *
     * @param context Context used to read the manifest
     * @param component The name of the component to obtain the parent of
     * @return a new Intent targeting the defined parent activity of the given component
     */
    public static Intent getParentIntent(Context context,
                                         ComponentName component) throws PackageManager.NameNotFoundException
    {
        final String parentActivity = getParentActivityName(context, component);
        if (parentActivity == null)
        {
            return null;
        }

        // The target uses the component's package name, while getParentActivityIntent builds it
        // from the activity itself.
        final ComponentName target = new ComponentName(
                component.getPackageName(), parentActivity);

        // The same root rule applies as in getParentActivityIntent, but NameNotFoundException
        // propagates to the caller.
        final String grandparent = getParentActivityName(context, target);
        if (grandparent == null)
        {
            return Intent.makeMainActivity(target);
        }

        return new Intent().setComponent(target);
    }

    /**
     * Return the fully qualified class name of the parent Activity as defined in
     * the manifest for a given target Activity class or null if the parent Activity is not
     * defined.
     * @param context Context used to read the manifest
     * @param component The name of the component to obtain the parent of
     */
    public static String getParentActivityName(Context context,
                                               ComponentName component) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        // The flags passed depend on the SDK level. An unknown component throws
        // NameNotFoundException.
        final ActivityInfo info = pm.getActivityInfo(component, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 269222528 :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        787072
                        : 640);
        final String parentName = info.parentActivityName;
        if (parentName != null) {
            return parentName;
        }

        if (info.metaData == null) {
            return null;
        }

        // Falls back to the support library meta-data key when the manifest attribute is absent.
        String parentClassName = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentClassName == null) {
            return null;
        }

        // A leading dot is relative to the app package, so ".Home" becomes the package name
        // followed by ".Home".
        if (parentClassName.charAt(0) == '.') {
            parentClassName = context.getPackageName() + parentClassName;
        }
        return parentClassName;
    }

    /**
     * Returns the image type reported by the first parser that recognises the stream.
     *
     * @param parsers The parsers to ask in turn.
     * @param is The InputStream that will be read to get type data.
     * @param byteArrayPool The byte array pool to use to read the InputStream.
     */
    public static ImageHeaderParser$ImageType getImageType(List<ImageParser> parsers,
                                                           InputStream is, BytePool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }

        // This uses the same mark and reset scheme as getOrientation, so every parser sees the
        // stream from its start.
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageParser parser = parsers.get(i);
            ImageHeaderParser$ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            // UNKNOWN from one parser lets the next one try. UNKNOWN is also the answer for a null
            // stream.
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /**
     * Returns <code>true</code> if we're on Android 8.0 or newer.
     */
    public static boolean isApi26OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Returns whether the group is handled as a single unit in transitions.
     */
    public static boolean isLayoutGroup(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return view.isTransitionGroup();
        } else {
            // Before Lollipop, a group counts if it is flagged through the tag, has a background,
            // or has a transition name.
            Boolean flagSetByUser = (Boolean) view.getTag(androidx.core.R.id.tag_transition_group);
            return ((flagSetByUser != null && flagSetByUser)
                    || view.getBackground() != null || ViewHelper.getTransitionName(view) != null);
        }
    }

    /**
     * Validate email address using regular expression
     * @param email Email address
     * @return true valid, false invalid
     */

    public static boolean isValidEmail(String email) {
        final String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*(\\+[_A-Za-z0-9-]+)?" +
                "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        final Pattern pattern = Pattern.compile(regex);
        // A null email throws NullPointerException.
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static String buildUrl(UrlInfo urlInfo) {
        String url = urlInfo.encodedPath();
        String query = urlInfo.encodedQuery();
        // A null query adds no '?' to the path.
        return url + (query != null ? "?" + query : "");
    }

    public static void handleStatusResult(Status status, Object result, ResultCallback callback) {
        if (status.isSuccess()) {
            callback.setResult(result);
        } else {
            callback.setException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status));
        }

    }

    public static Object callWithLaxPolicy(Callable callable) throws Exception {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();

        Object result;
        try {
            // LAX permits disk and network access on the calling thread while the callable runs.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            result = callable.call();
        } finally {
            // The previous policy is restored even when the callable throws.
            StrictMode.setThreadPolicy(threadPolicy);
        }

        return result;
    }

    public static final String readAll(BufferedReader reader) throws IOException {
        StringWriter buffer = new StringWriter();
        char[] tmp = new char[8192];

        // read returns -1 only at end of stream, so a read of 0 simply writes nothing and the loop
        // continues.
        for (int read = reader.read(tmp); read >= 0; read = reader.read(tmp)) {
            buffer.write(tmp, 0, read);
        }

        String text = buffer.toString();
        ArrayAssertions.checkNotNullValue(text, "buffer.toString()");
        return text;
    }
}
