@file:JvmName("ViewUtils")

package ad.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import ad.view.AdLogger
import ad.playback.core.AdError2
import com.chartboost.sdk.impl.g7
import com.chartboost.sdk.impl.h6
import com.chartboost.sdk.impl.j7
import com.chartboost.sdk.impl.o6
import com.google.android.exoplayer2.offline.Download
import i.e.a.i0.v.beacon.KeyValuePair
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@VisibleForTesting
internal fun Context.getConnectivityManager(): ConnectivityManager? =
    runCatching {
        // A null service or failed cast throws inside runCatching and yields null instead of
        // crashing.
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }.onFailure {
        Logger.debug("Chartboost", "Cannot retrieve connectivity manager: $it")
    }.getOrNull()

/**
 * Checks that the AdSession is not finished
 *
 * @throws IllegalStateException if the AdSession is finished
 */
internal fun AdSession.checkSessionNotFinished() {
    if (isFinished) throw IllegalStateException("AdSession is finished")
}

fun getSdkVersionString(): String {
    return String.format("%s %s %s", "Chartboost-Android-SDK", "", "9.4.1")
}

internal fun Context?.isNetworkConnected(): Boolean {
    val networkInfo: NetworkInfo? = getActiveNetworkInfo()
    if (Build.VERSION.SDK_INT >= 23) {
        val networkCapabilities: NetworkCapabilities? =
            this?.getConnectivityManager()?.run {
                runCatching {
                    getNetworkCapabilities(activeNetwork)
                }.onFailure {
                    Logger.debug("Chartboost", "Cannot retrieve network capabilities: $it")
                }.getOrNull()
            }
        // From API 23, when capabilities can be read, only validation decides the result and
        // isConnected is ignored. Without capabilities it falls back to NetworkInfo.
        networkCapabilities?.let {
            return it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }

    return networkInfo != null && networkInfo.isConnected
}

/**
 * Checks that the AdSession type is native.
 *
 * @throws IllegalStateException if the AdSession is not native
 */
internal fun AdSession.checkNativeImpression() {
    val ownerPackage = configuration

    if (j7.NATIVE != ownerPackage.impressionOwner) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

internal fun Context?.getConnectionType(): o6 {
    val activeNetworkInfo: NetworkInfo? = getActiveNetworkInfo()
    // A missing or disconnected network gives UNKNOWN, and so does any network type other than 0
    // or 1.
    if (null != activeNetworkInfo && activeNetworkInfo.isConnected) {
        when (activeNetworkInfo.type) {
            0 -> {
                return when (activeNetworkInfo.subtype) {
                    1, 2, 4, 7, 11 -> o6.CELLULAR_2G
                    3, 5, 6, 8, 9, 10, 12, 14, 15 -> o6.CELLULAR_3G
                    13 -> o6.CELLULAR_4G
                    20 -> o6.CELLULAR_5G
                    else -> o6.CELLULAR_UNKNOWN
                }
            }
            1 -> return o6.WIFI
        }
    }
    return o6.UNKNOWN
}

/**
 * The cast is unchecked, so a wrong T fails where the element is used, not here. Elements are read
 * lazily on each next().
 */
@Suppress("UNCHECKED_CAST")
fun <T> JSONArray.jsonArrayIterator(): Iterator<T> =
    (0 until length())
        .asSequence()
        .map { get(it) as T }
        .iterator()

@SuppressLint("MissingPermission")
@VisibleForTesting
internal fun Context?.getActiveNetworkInfo(): NetworkInfo? {
    return this?.getConnectivityManager()?.run {
        runCatching {
            // Reading this can throw, for example without the network-state permission. Any
            // failure is logged and treated as no network.
            activeNetworkInfo
        }.onFailure {
            Logger.debug("Chartboost", "Cannot retrieve active network info: $it")
        }.getOrNull()
    }
}

/**
 * @return g7 and never null
 */
@Suppress("DEPRECATION")
fun Context?.getDeviceOrientation(): g7 {
    // A null context gives PORTRAIT, as does a missing window manager or display below.
    val context = this ?: return g7.PORTRAIT
    val windowManager: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    return windowManager?.defaultDisplay?.run {
        val rotation = this.rotation
        // True when the display is taller than wide. A square display falls back to the
        // configuration orientation.
        val windowRotation =
            if (width == height) {
                context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            } else width < height
        // Tells whether the natural orientation is portrait. A phone turned to ROTATION_90 is
        // landscape-shaped (false == false) and gives LANDSCAPE_LEFT. A landscape tablet at
        // ROTATION_90 is portrait-shaped (false != true) and gives PORTRAIT_LEFT.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == windowRotation) {
            // device has same orientation as rotation
            return when (rotation) {
                Surface.ROTATION_90 -> g7.LANDSCAPE_LEFT
                Surface.ROTATION_180 -> g7.PORTRAIT_REVERSE
                Surface.ROTATION_270 -> g7.LANDSCAPE_RIGHT
                // Case ROTATION_0 and unknown
                else -> g7.PORTRAIT
            }
        } else {
            // device has different orientation than rotation
            return when (rotation) {
                Surface.ROTATION_90 -> g7.PORTRAIT_LEFT
                Surface.ROTATION_180 -> g7.LANDSCAPE_REVERSE
                Surface.ROTATION_270 -> g7.PORTRAIT_RIGHT
                // Case ROTATION_0 and unknown
                else -> g7.LANDSCAPE
            }
        }
    } ?: g7.PORTRAIT
}

/**
 * Only the first five constants are searched. A value matching none gives UNKNOWN.
 */
fun Int.fromRotationValue(): h6 = h6.values().take(5).firstOrNull { it.b() == this } ?: h6.UNKNOWN

fun Download.wrapDownload(): DownloadWrapper = DownloadWrapper(this)

@Throws(Exception::class)
fun File.renderTemplate(
    data: Map<String, String>,
    location: String,
    id: String,
): String {
    var fileReader: FileReader? = null
    var reader: BufferedReader? = null
    try {
        val openedFileReader = FileReader(this)
        fileReader = openedFileReader
        val lineReader = BufferedReader(openedFileReader)
        reader = lineReader

        val mutateData = HashMap<String, String>()
        for ((key, value) in data) {
            // Only keys starting with "{{" or "{%" take part. Other entries in data are ignored.
            if (key.startsWith("{{") || key.startsWith("{%")) {
                mutateData[key] = value
            }
        }
        val replacements = mutateData.entries
        // Starting capacity only: each value counts three times plus the file size in bytes. Two
        // 10-char values and a 1000-byte file give 1060.
        val estimatedStringLength = replacements.sumOf { it.value.length * 3 } + this.length().toInt()
        val stringBuilder = StringBuilder(estimatedStringLength)
        val lineBuilder = StringBuilder(2048)

        generateSequence { lineReader.readLine() }.forEach { line ->
            val doubleBraceIndex = line.indexOf("{{")
            val bracePercentIndex = line.indexOf("{%")
            // Index of the first "{{" or "{%" on the line, or -1 when neither occurs. "{%" at 4
            // and "{{" at 12 give 4; only "{{" at 12 gives max(12, -1) = 12.
            val hasMustache =
                if (doubleBraceIndex != -1 && bracePercentIndex != -1) {
                    Math.min(doubleBraceIndex, bracePercentIndex)
                } else {
                    Math.max(doubleBraceIndex, bracePercentIndex)
                }
            // Lines without either marker are copied unchanged and skip the replacement loop.
            if (hasMustache == -1) {
                stringBuilder.append(line)
            } else {
                lineBuilder.setLength(0)
                lineBuilder.append(line)
                // the search position carries over from one key to the next
                var index = hasMustache
                replacements.forEach { (key, value) ->
                    val keyLength = key.length
                    while (true) {
                        index = lineBuilder.indexOf(key, index)
                        if (-1 == index) {
                            break
                        }
                        lineBuilder.replace(index, index + keyLength, value)
                        // Skipping past the inserted value means a value that contains its own key
                        // is not expanded again, so the loop cannot run forever.
                        index += value.length
                    }
                }
                stringBuilder.append(lineBuilder)
            }
            // Every line, the last included, ends with "\n", whatever separator or final newline
            // the file had.
            stringBuilder.append("\n")
        }

        val result = stringBuilder.toString()
        // Any "{{" left in the output fails the render, even one that came from a substituted
        // value. Leftover "{%" is not checked.
        if (result.contains("{{")) {
            ErrorReporter.report(
                ShowHtmlError(
                    "show_html_missing_mustache_error",
                    "",
                    location,
                    id
                )
            )
            throw IllegalArgumentException("Missing required template parameter")
        }
        return result
    } catch (e: OutOfMemoryError) {
        // Rethrown as a plain Exception so callers catching Exception also see allocation
        // failures.
        throw Exception(e)
    } finally {
        // failures while closing are ignored
        try {
            // Each close has its own try so a failure on the first still lets the second run.
            reader?.close()
        } catch (e: IOException) {
        }
        try {
            fileReader?.close()
        } catch (e: IOException) {
        }
    }
}

/**
 * Constructs a String from the path segments of a url.
 * Neither the protocol (http://) nor the query parameters (url?param=12345) will be included.
 *
 * Example: https://host.example/docs/about.html => docs_about.html
 * @param urlString url String
 * @return the path segments from the [urlString] String merged by '_'.
 */
internal fun getPathFromUrl(urlString: String): String =
    when {
        // An empty url gives "" without parsing.
        urlString.isNotEmpty() -> {
            val url =
                if (urlString.startsWith("https://") || urlString.startsWith("http://")) {
                    urlString
                } else {
                    "https://$urlString"
                }
            val uri = Uri.parse(url)
            if (uri != null) {
                uri.pathSegments.joinToString("_")
            } else {
                ""
            }
        }
        else -> ""
    }

/**
 * Inject the script into the html content
 *
 * @param htmlContent html document
 * @param scriptContent script to be injected into the document
 *
 * @return injected html
 */
@Suppress("KotlinConstantConditions")
fun injectScriptIntoHtml(
    scriptContent: String,
    htmlContent: String,
): String {
    val localPattern = HtmlPatterns.headReplacePattern
    val omidScriptInjection = "<script type=\"text/javascript\">$scriptContent</script>"
    // Null or empty HTML throws IllegalArgumentException before any scanning.
    htmlContent.requireNotEmpty("HTML is null or empty")
    // start and end index of every html comment; an unclosed comment runs to the end
    val commentIndexes = ArrayList<IntArray>()
    val htmlLength = htmlContent.length
    var searchFrom = 0
    while (searchFrom < htmlLength) {
        val commentStart = htmlContent.indexOf("<!--", searchFrom)
        if (commentStart >= 0) {
            val commentEnd = htmlContent.indexOf("-->", commentStart)
            if (commentEnd >= 0) {
                commentIndexes.add(intArrayOf(commentStart, commentEnd))
                // Resume after the 3-char "-->" so comments are recorded in order and never
                // overlap.
                searchFrom = commentEnd + 3
                continue
            }
            // An unclosed comment is recorded up to the end of the document and ends the scan.
            commentIndexes.add(intArrayOf(commentStart, htmlLength))
        }
        searchFrom = htmlLength
    }
    val commentMatcher: Array<IntArray> = commentIndexes.toTypedArray()
    val len = htmlContent.length + omidScriptInjection.length + 16
    // The patterns are tried in order: head, html, body, then the fallback, each append form
    // before its replace form. The first that reports success decides the result. Comment ranges
    // are passed to every attempt.
    val sb = StringBuilder(len)
    // if no match, prepend the script to html
    return if (HtmlPatterns.appendExtraText(htmlContent, sb, HtmlPatterns.headAppendPattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.replaceFirst(htmlContent, sb, localPattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.appendExtraText(htmlContent, sb, HtmlPatterns.htmlAppendPattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.replaceFirst(htmlContent, sb, HtmlPatterns.htmlReplacePattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.appendExtraText(htmlContent, sb, HtmlPatterns.bodyAppendPattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.replaceFirst(htmlContent, sb, HtmlPatterns.bodyReplacePattern, omidScriptInjection, commentMatcher) ||
        HtmlPatterns.replaceFirst(htmlContent, sb, HtmlPatterns.fallbackPattern, omidScriptInjection, commentMatcher)
    ) {
        sb.toString()
    } else {
        omidScriptInjection + htmlContent
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun newStringBuilder(s: String): StringBuilder = StringBuilder(s)

fun File.listFilesRecursive(includeDirs: Boolean): ArrayList<File> {
    val result = ArrayList<File>()
    // listFiles returns null for a non-directory or an I/O error, which gives an empty list.
    // Directories are never added themselves: includeDirs only controls descending into them.
    // Files named ".nomedia" are skipped.
    listFiles()?.forEach { file ->
        if (file.isFile && file.name != ".nomedia") {
            result.add(file)
        } else if (file.isDirectory && includeDirs) {
            result.addAll(file.listFilesRecursive(includeDirs))
        }
    }
    return result
}

/**
 * Gets a nested JSONObject value from the receiver.
 *
 * Example:
 *
 * Get child5 value from the JSONObject returned from the following JSONObject if it is not null:
 * {
 *     "child1": {
 *           "child2": {
 *               "child3": {
 *                   "child4": {
 *                       "child5": "value5"
 *                   }
 *               }
 *           }
 *     }
 * }
 *
 * @param keys list of keys of the nested JSONObjects
 *
 * @return the JSONObject retrieved from the receiver or null if one of the children
 *         returned null at any point
 */
internal fun JSONObject?.getNestedJsonObject(vararg keys: String): JSONObject? {
    // With no keys the receiver itself is returned. A missing or non-object key anywhere gives
    // null.
    return keys.fold(this) { child: JSONObject?, key -> child?.optJSONObject(key) }
}

/**
 * Create a JSONObject from a list of KeyValuePairs
 *
 * @param pairs JSONObject will be generated from items inside the KeyValuePairs
 * @return JSONObject
 */
internal fun buildJsonObject(vararg pairs: KeyValuePair): JSONObject {
    val json = JSONObject()

    for (p in pairs) {
        putJsonSafely(json, p.key, p.value)
    }

    return json
}

/**
 * Fit the surface view depending on the particular resolution and UI orientation of the video stream
 *
 * @param videoWidth Width of the video
 * @param videoHeight Height of the video
 * @param displayWidth Target display width
 * @param displayHeight Target display height
 *
 */
fun SurfaceView?.fitSurfaceView(
    videoWidth: Int,
    videoHeight: Int,
    displayWidth: Int,
    displayHeight: Int,
) {
    // A null view does nothing. Only FrameLayout.LayoutParams are changed; other layout params
    // leave the view as it is.
    this?.let { view ->

        val dw = displayWidth.toFloat()
        val dh = displayHeight.toFloat()

        // Example: a 1920x1080 video on a 1080x1920 display gives xcoef 0.5625 < ycoef 1.78. The
        // width is kept at 1080 and the height becomes 1080 / 1.778 = 607.
        val xcoef = dw / videoWidth.toFloat()
        val ycoef = dh / videoHeight.toFloat()

        val cf = videoWidth.toFloat() / videoHeight.toFloat()

        (view.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            if (xcoef > ycoef) {
                val scaledWidth = (dh * cf).toInt()
                val scaledHeight = displayHeight

                lp.width = scaledWidth
                lp.height = scaledHeight
            } else {
                val scaledWidth = displayWidth
                val scaledHeight = (dw / cf).toInt()

                lp.width = scaledWidth
                lp.height = scaledHeight
            }

            lp.gravity = Gravity.CENTER

            view.layoutParams = lp
        }
    }
}

/**
 * Extension method for [VideoCache] to apply video state to it. Check [VideoCache.setVideoState] method
 * for the details
 */
fun VideoCache.applyVideoState(
    path: String? = null,
    retries: Int = 0,
    hasErrors: Boolean = false,
) {
    setVideoState(path, retries, hasErrors)
}

/**
 * Checks if the AdSession is started and not finished
 *
 * @throws IllegalStateException if the AdSession is not started or finished
 */
internal fun AdSession.checkSessionStarted() {
    // Not-started is checked first, so a session that is neither started nor finished reports "not
    // started".
    if (!isStarted) throw IllegalStateException("AdSession is not started")

    checkSessionNotFinished()
}

/**
 * Logs the description of an [AdError2] through [AdLogger].
 *
 * @param error the error to log
 */
@JvmName("logEvent")
fun AdLogger.log(error: AdError2) {
    AdLogger.log(error.describe())
}

fun putJsonSafely(json: JSONObject, key: String, value: Any?) {
    // JSONException, for example from a NaN or infinite number, is logged and dropped, leaving the
    // key unset.
    try {
        json.put(key, value)
    } catch (e: JSONException) {
        Logger.error("CBJSON", "put ($key)" + e.toString())
    }
}

/**
 * Detects if an Activity is translucent or not
 * @param hostingActivity the activity shown on the Ad
 * @return true if transparent, false if opaque
 */
internal fun isActivityTransparent(hostingActivity: Activity): Boolean =
    hostingActivity.window === null ||
        hostingActivity.window.decorView === null ||
        hostingActivity.window.decorView.background === null ||
        (
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
                hostingActivity.applicationInfo.targetSdkVersion > Build.VERSION_CODES.O &&
                hostingActivity.window.decorView.background.alpha != 255
        )

internal fun getTimezoneOffsetString(): String {
    val sdf: DateFormat = SimpleDateFormat("ZZZZ", Locale.US)
    sdf.timeZone = TimeZone.getDefault()

    val text = sdf.format(Date())
    return text
}

internal fun Int.normalizeOne(): Int =
    when (this) {
        // Any value outside the accepted set throws NullPointerException, as in the other mappers
        // below.
        1 -> 1
        else -> throw NullPointerException()
    }

@JvmName("normalizeMeasurementStrategy")
internal fun Int.normalizeThree(): Int =
    when (this) {
        1 -> 1
        2 -> 2
        3 -> 3
        else -> throw NullPointerException()
    }

internal fun Int.getAdSizeName(): String {
    return when (this) {
        1 -> "W320_H180"
        2 -> "W640_H360"
        3 -> "W300_H250"
        4 -> "W600_H500"
        5 -> "W180_H320"
        6 -> "W360_H640"
        7 -> "W250_H300"
        8 -> "W500_H600"
        9 -> "FREE_SIZE"
        else -> throw NullPointerException()
    }
}

internal fun Int.normalizeTwo(): Int =
    when (this) {
        1 -> 1
        2 -> 2
        else -> throw NullPointerException()
    }

internal fun Int.mapToCode(): Int =
    when (this) {
        1 -> 1
        // Input 2 maps to 5, not to itself.
        2 -> 5
        else -> throw NullPointerException()
    }

internal fun Int.getAlignmentName(): String {
    // Unknown values return the text "null", not a null reference.
    return when (this) {
        1 -> "CENTER"
        2 -> "START"
        3 -> "END"
        else -> "null"
    }
}

/** The Java callers' name for [getAlignmentName]. */
fun toString(gravity: Int): String = gravity.getAlignmentName()

/** The number of pixels in rect. */
fun area(rect: Rect): Int = rect.width() * rect.height()

/** Takes view out of its parent, if any. */
fun removeFromParent(view: View?) {
    (view?.parent as? ViewGroup)?.removeView(view)
}

fun Float.getPercentBucket(): Int =
    when {
        // Exactly 0 is its own bucket. Negative values fall in 1 and values of 1 or more in 5. For
        // example, 0.3 gives 2.
        this == 0f -> 0
        compareTo(0.25f) < 0 -> 1
        compareTo(0.5f) < 0 -> 2
        compareTo(0.75f) < 0 -> 3
        compareTo(1f) < 0 -> 4
        else -> 5
    }

/**
 * Accepts 1 to 19 only. The output codes are not contiguous.
 */
fun Int.mapToProtocolCode(): Int =
    when (this) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 7
        6 -> 8
        7 -> 9
        8 -> 10
        9 -> 11
        10 -> 14
        11 -> 15
        12 -> 16
        13 -> 17
        14 -> 18
        15 -> 19
        16 -> 20
        17 -> 21
        18 -> 22
        19 -> 28
        else -> throw NullPointerException()
    }

internal fun View.getViewVisibilityReason(): String? {
    // Checks run in order and the first failure is reported. A null result means the view is
    // attached, visible and not fully transparent. Only this view's own flags are checked.
    return when {
        !this.isAttachedToWindow -> "notAttached"
        this.visibility == View.GONE -> "viewGone"
        this.visibility == View.INVISIBLE -> "viewInvisible"
        this.visibility != View.VISIBLE -> "viewNotVisible"
        this.alpha == 0.0f -> "viewAlphaZero"
        else -> null
    }
}

fun Any?.requireNonNull(message: String) {
    if (this == null) throw IllegalArgumentException(message)
}

internal fun logOmidError(message: String, exception: Exception) {
    Log.e("OMIDLIB", message, exception)
}

fun String?.requireNotEmpty(message: String) {
    if (TextUtils.isEmpty(this)) throw IllegalArgumentException(message)
}

@JvmName("normalizeEventClockType")
internal fun Int.normalizeOneOrTwo(): Int =
    when (this) {
        1 -> 1
        2 -> 2
        else -> throw NullPointerException()
    }

internal fun Int.normalizeEight(): Int =
    when (this) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        6 -> 6
        7 -> 7
        8 -> 8
        else -> throw NullPointerException()
    }
