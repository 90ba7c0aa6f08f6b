/*
 * Collects stateless helpers that join strings, numbers and objects into text, fill small maps,
 * JSON objects and StringBuilders, write log lines, and do a little layout, protobuf and integer
 * arithmetic. No method keeps state between calls, so they can be called in any order. Methods
 * that take a StringBuilder, StringBuffer, map or span builder change that argument in place, and
 * the caller sees the change afterwards. Each logging helper builds the full message first and
 * then passes it to one fixed logger: the platform Log, the media3 Log, the exoplayer2 Log or
 * f3.c.
 */
package app.util.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView

import com.amazon.device.ads.MobileAdsLogger
import com.amazon.device.ads.MobileAdsLoggerFactory
import com.applovin.mediation.MaxAdListener
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.Tasks
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.gson.stream.JsonReader

import ad.internal.f3

import java.io.File
import java.lang.reflect.Type
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import jp.co.miletro.ggm.android.enums.SiType
import jp.co.miletro.ggm.android.log.entity.CalraLin
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin
import jp.co.miletro.ggm.android.model.event.EbisEventDetail
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlin.math.sin
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** One object, so Java and Kotlin callers alike write TextHelpers.x(...) (static for Java through @JvmStatic). */
object TextHelpers {

/**
 * Sends the joined message to the media3 Log class rather than the platform one, with tag as the
 * tag argument.
 */
@JvmStatic
fun logWarning(text1: String, text2: String, tag: String) {
    Log.w(tag, text1 + text2)
}

@JvmStatic
fun joinWithInt(prefix: String, value: Int, suffix: String): String {
    return prefix + value + suffix
}

/**
 * Returns a mutable HashMap, not an immutable singleton, so callers may add more entries later.
 */
@JvmStatic
fun <K, V> singletonMap(key: K, value: V): HashMap<K, V> {
    val map = HashMap<K, V>()
    map[key] = value
    return map
}

/**
 * Despite its name, this writes through the exoplayer2 Log, the same call logWarningExo makes.
 */
@JvmStatic
fun logWarningApplovin(text1: String, text2: String, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, text1 + text2)
}

@JvmStatic
fun joinWithTwoInts(prefix: String, i1: Int, middle: String, i2: Int): String {
    return prefix + i1 + middle + i2
}

/**
 * Logs the message and the stack of e under the fixed tag "Ads". The RemoteException returned has
 * no message and no cause, so those details exist only in the log.
 */
@JvmStatic
fun remoteExceptionFrom(message: String, e: Throwable): RemoteException {
    android.util.Log.w("Ads", message, e)
    return RemoteException()
}

@JvmStatic
fun logWarningExo(text1: String, text2: String, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, text1 + text2)
}

@JvmStatic
fun joinWithFourParts(prefix: String, i1: Int, middle: String, i2: Int, suffix: String): String {
    return prefix + i1 + middle + i2 + suffix
}

/**
 * If key1 equals key2, the second put replaces the first and the map holds one entry whose value
 * is value2.
 */
@JvmStatic
fun <K, V> mapOfTwoPairs(key1: K, value1: V, key2: K, value2: V): HashMap<K, V> {
    val map = HashMap<K, V>()
    map[key1] = value1
    map[key2] = value2
    return map
}

@JvmStatic
fun logInfoMbridge(text1: String, text2: String, tag: String) {
    android.util.Log.i(tag, text1 + text2)
}

@JvmStatic
fun joinWithLong(prefix: String, value: Long): String {
    return prefix + value
}

/**
 * LinkedHashMap keeps insertion order, so iteration yields key1 first. If both keys are equal, it
 * yields one entry carrying value2.
 */
@JvmStatic
fun <K, V> linkedMapOfTwoPairs(key1: K, value1: V, key2: K, value2: V): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>()
    map[key1] = value1
    map[key2] = value2
    return map
}

@JvmStatic
fun logInfoApplovin(text1: String, text2: String, text3: String, logger: Any?, tag: String) {
    android.util.Log.i(tag, text1 + text2 + text3)
}

@JvmStatic
fun joinWithLongAndSuffix(prefix: String, value: Long, suffix: String): String {
    return prefix + value + suffix
}

/**
 * Each single call on the returned list is synchronized, but iterating it still needs the caller
 * to hold the list's own lock.
 */
@JvmStatic
fun <T> newSyncList(): MutableList<T> {
    return Collections.synchronizedList(ArrayList())
}

/**
 * The not-null check runs first. When called from Java with a null first, it throws a
 * NullPointerException that names second, and nothing is logged.
 */
@JvmStatic
fun logErrorWithException(first: String, second: String, text: String, e: Exception, tag: String) {
    Intrinsics.checkNotNullExpressionValue(first, second)
    // Hands f3.c the tag and text followed by the exception's toString.
    f3.c(tag, text + e)
}

@JvmStatic
fun joinWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return prefix + fragment + suffix
}

/**
 * HashMap accepts a null key and null values, and the synchronized wrapper keeps that.
 */
@JvmStatic
fun newSyncMap(): MutableMap<Any?, Any?> {
    return Collections.synchronizedMap(HashMap())
}

@JvmStatic
fun logStringBuild(text1: String, text2: String, text3: String, tag: String) {
    android.util.Log.d(tag, StringBuilder(text1).append(text2).append(text3).toString())
}

@JvmStatic
fun joinWithFile(prefix: String, file: File): String {
    return prefix + file
}

/**
 * Converts the event's siType to Int before the lookup, so SiType.get sees the same number
 * whatever numeric type the field holds.
 */
@JvmStatic
fun siTypeOf(detail: EbisEventDetail): SiType {
    return SiType.get(detail.siType.toInt())
}

@JvmStatic
fun logDebugThrowable(text: String, e: Throwable, tag: String) {
    android.util.Log.d(tag, text + e)
}

@JvmStatic
fun joinWithFileSuffix(prefix: String, file: File, suffix: String): String {
    return prefix + file + suffix
}

/**
 * The put into map happens before the CalraLin is built, but the CalraLin gets extras, not map.
 * The new entry shows up in it only if the caller passes the same map as both arguments.
 */
@JvmStatic
fun <K, V> createCalraLin(
    map: LinkedHashMap<K, V>,
    key: K,
    value: V,
    name: String,
    extras: LinkedHashMap<K, V>
): CalraLin {
    map[key] = value
    return CalraLin(name, extras)
}

/**
 * Converts with TimeUnit.toMillis, so SECONDS with 3 gives (key, 3000). A value too large for
 * milliseconds saturates at Long.MAX_VALUE instead of wrapping.
 */
@JvmStatic
fun buildMillisEntry(unit: TimeUnit, duration: Long, key: String): Pair<String, Long> {
    return Pair(key, unit.toMillis(duration))
}

/**
 * A null o is appended as the text "null", so ("id=", null) gives "id=null".
 */
@JvmStatic
fun concatObject(prefix: String, o: Any?): String {
    return (prefix + o).toString()
}

@JvmStatic
fun createDeprecatedLog(
    first: Long?,
    second: Int?,
    third: Int?,
    category: String,
    action: String
): DEPRACATED_CalraLin {
    // Each step of the chain returns the object the next step is called on, and the value from
    // addAction is what callers get.
    return DEPRACATED_CalraLin(first, second, third).addLogCategory(category).addAction(action)
}

/**
 * toByteArray encodes with UTF-8. If key1 and key2 are the same class, the bytes of text2
 * overwrite those of text1.
 */
@JvmStatic
fun putBytesByClass(
    text1: String,
    map: HashMap<Any?, Any?>,
    key1: Class<*>,
    text2: String,
    key2: Class<*>
) {
    map[key1] = text1.toByteArray()
    map[key2] = text2.toByteArray()
}

/**
 * Integer division runs before the multiply, so (7, 2, 3, 1) gives 7/2=3, then 3*3+1=10, not 11.5.
 * An i2 of zero throws ArithmeticException.
 */
@JvmStatic
fun scaledDivide(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    return i1 / i2 * i3 + i4
}

/**
 * requireValue is called for its effect on o before the ref is made. The returned ref's element
 * starts as null.
 */
@JvmStatic
fun newRefAfterPrefs(o: Any?): Ref.ObjectRef<Any?> {
    CalraLinPreferences.requireValue(o)
    return Ref.ObjectRef()
}

/**
 * Form-encodes the text as UTF-8, so "a b&c" is stored as "a+b%26c".
 */
@JvmStatic
fun putEncodedValue(text: String, map: HashMap<Any?, Any?>, key: String) {
    map[key] = java.net.URLEncoder.encode(text.toString(), "UTF-8")
}

@JvmStatic
fun concatTwo(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

/**
 * optJSONArray yields null when the name is missing or holds a non-array value. In either case a
 * new empty array is returned, and it is not added to obj.
 */
@JvmStatic
fun getJsonArray(obj: JSONObject, name: String): JSONArray {
    return obj.optJSONArray(name) ?: JSONArray()
}

@JvmStatic
fun appendIntStrIntStr(builder: StringBuilder, i1: Int, s1: String, i2: Int, s2: String) {
    builder.append(i1)
    builder.append(s1)
    builder.append(i2)
    builder.append(s2)
}

@JvmStatic
fun concatPair(first: String, second: String): String {
    return first + second
}

/**
 * A new JSONObject is made on each call, so later puts on the result do not reach other objects.
 */
@JvmStatic
fun newJsonWithInt(name: String, value: Int): JSONObject {
    val obj = JSONObject()
    obj.put(name, value)
    return obj
}

/**
 * Appends the listener's toString to the caller's builder, then logs the whole builder under tag.
 */
@JvmStatic
fun logBuilderListener(builder: StringBuilder, listener: MaxAdListener, logger: Any?, tag: String) {
    builder.append(listener)
    android.util.Log.i(tag, builder.toString())
}

@JvmStatic
fun concatWithChar(s1: String, s2: String, c: Char): String {
    return s1 + s2 + c
}

@JvmStatic
fun appendStrCharStr(builder: StringBuilder, s1: String, c: Char, s2: String) {
    builder.append(s1)
    builder.append(c)
    builder.append(s2)
}

@JvmStatic
fun concatWithIntTail(s1: String, s2: String, i1: Int): String {
    return s1 + s2 + i1
}

@JvmStatic
fun appendStrLongStr(builder: StringBuilder, s1: String, l1: Long, s2: String) {
    builder.append(s1)
    builder.append(l1)
    builder.append(s2)
}

@JvmStatic
fun concatThree(s1: String, s2: String, s3: String): String {
    return s1 + s2 + s3
}

@JvmStatic
fun logInfoBuilder(builder: StringBuilder, text: String, tag: String) {
    builder.append(text)
    android.util.Log.i(tag, builder.toString())
}

@JvmStatic
fun concatFour(s1: String, s2: String, s3: String, s4: String): String {
    return s1 + s2 + s3 + s4
}

@JvmStatic
fun appendThreeStrings(builder: StringBuilder, s1: String, s2: String, s3: String) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

@JvmStatic
fun concatFive(s1: String, s2: String, s3: String, s4: String, s5: String): String {
    return s1 + s2 + s3 + s4 + s5
}

@JvmStatic
fun appendFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
}

/**
 * Leaves s1 and s2 appended in the caller's builder as well as returning its full text.
 */
@JvmStatic
fun appendStringAndBuild(s1: String, builder: StringBuilder, s2: String): String {
    builder.append(s1.toString())
    builder.append(s2)
    return builder.toString()
}

/**
 * A null exception message is appended as "null".
 */
@JvmStatic
fun logExceptionMessage(e: Throwable, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    android.util.Log.i(tag, builder.toString())
}

@JvmStatic
fun concatType(s1: String, type: Type): String {
    return s1 + type
}

/**
 * s1 is the log tag and s2 the message. The three ints become the major, minor and micro parts of
 * the VersionInfo.
 */
@JvmStatic
fun logAndCreateVersion(s1: String, s2: String, i1: Int, i2: Int, i3: Int): VersionInfo {
    android.util.Log.w(s1, s2)
    return VersionInfo(i1, i2, i3)
}

@JvmStatic
fun buildWithIntChar(builder: StringBuilder, i1: Int, c: Char): String {
    builder.append(i1)
    builder.append(c)
    return builder.toString()
}

/**
 * Loads the drawable through the application context's resources, so it is resolved without the
 * activity's theme.
 */
@JvmStatic
fun setIconFromActivity(activity: Activity, resId: Int, view: ImageView) {
    view.setImageDrawable(activity.applicationContext.resources.getDrawable(resId))
}

/**
 * A null s becomes the four-letter text "null", so (null, 1) returns 5 and ("ab", 1) returns 3.
 */
@JvmStatic
fun lengthPlusInt(s: String?, i1: Int): Int {
    return s.toString().length + i1
}

/**
 * Runs the callback on the calling thread, and the exception passes through unchanged.
 */
@JvmStatic
fun reportJsonError(e: JSONException, callback: (Exception) -> Unit) {
    callback(e)
}

@JvmStatic
fun buildWithIntString(builder: StringBuilder, i1: Int, s1: String): String {
    builder.append(i1)
    builder.append(s1)
    return builder.toString()
}

/**
 * flag.get reads the flag out of the packed int i1. A null result throws a NullPointerException
 * whose message names s1.
 */
@JvmStatic
fun checkedBoolean(flag: Flags.BooleanFlagField, i1: Int, s1: String): Boolean {
    val value = flag.get(i1)
    Intrinsics.checkNotNullExpressionValue(value, s1)
    return value
}

@JvmStatic
fun buildWithLongString(builder: StringBuilder, l1: Long, s1: String): String {
    builder.append(l1)
    builder.append(s1)
    return builder.toString()
}

/**
 * The parcel is recycled right after the binder is read, so the caller must not touch it once this
 * returns.
 */
@JvmStatic
fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

@JvmStatic
fun buildWithStringChar(builder: StringBuilder, s1: String, c: Char): String {
    builder.append(s1)
    builder.append(c)
    return builder.toString()
}

/**
 * Formats s1 with args before logging, so a format that does not match args throws before
 * Tasks.a(null) is reached.
 */
@JvmStatic
fun runAndCreateTask(logger: Any?, s1: String, args: Array<Any?>): Task<Any?> {
    android.util.Log.d("PlayCore", String.format(s1, *args))
    return Tasks.a(null)
}

@JvmStatic
fun buildWithStringTwoChars(builder: StringBuilder, s1: String, c: Char, c1: Char): String {
    builder.append(s1)
    builder.append(c)
    builder.append(c1)
    return builder.toString()
}

/**
 * Attaches the protobuf tag i1 as a property of the field, so that field is encoded under field
 * number i1.
 */
@JvmStatic
fun fieldWithTag(i1: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    return builder.withProperty(AtProtobuf.builder().tag(i1).build()).build()
}

@JvmStatic
fun buildWithTwoStrings(builder: StringBuilder, s1: String, s2: String): String {
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

/**
 * sin takes radians, so (PI/2, 2.0, 1.0) gives 1*2+1 = 3.0.
 */
@JvmStatic
fun sinScaled(d: Double, d1: Double, d2: Double): Double {
    return sin(d) * d1 + d2
}

/**
 * Plain map lookup, so an appId with no entry yields null.
 */
@JvmStatic
fun resolveAdResponse(manager: Map<String, Any?>, appId: String): Any? {
    return manager[appId]
}

@JvmStatic
fun buildThreeStrings(builder: StringBuilder, s1: String, s2: String, s3: String): String {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

/**
 * Shifts value by origin, scales it, then adds offset: (5, 1, 2, 3) gives 4*2+3 = 11.
 */
@JvmStatic
fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
    return (value - origin) * scale + offset
}

@JvmStatic
fun buildSpec(s1: String): String {
    return StringBuilder(s1).toString()
}

@JvmStatic
fun buildFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String): String {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
    return builder.toString()
}

/**
 * Takes the context from group but inflates into root. With attach true, LayoutInflater returns
 * root instead of the new view.
 */
@JvmStatic
fun inflateView(group: ViewGroup, resId: Int, root: ViewGroup, attach: Boolean): View {
    return LayoutInflater.from(group.context).inflate(resId, root, attach)
}

@JvmStatic
fun dpToPx(value: Float): Int {
    // Uses the system density rather than a context's, and adds 0.5 before truncating to round. At
    // density 2.625, 10 becomes 26.25+0.5 = 26.75, which gives 26.
    return (value * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

@JvmStatic
fun buildWithBoolChar(builder: StringBuilder, flag: Boolean, c: Char): String {
    builder.append(flag)
    builder.append(c)
    return builder.toString()
}

@JvmStatic
fun newJsonTwoInts(name1: String, value1: Int, name2: String, value2: Int): JSONObject {
    val obj = JSONObject()
    obj.put(name1, value1)
    obj.put(name2, value2)
    return obj
}

/**
 * The int i1 is boxed to Integer so it matches Integer keys. If key equals i1, value2 replaces
 * value. i1 is returned unchanged.
 */
@JvmStatic
fun putIntegerPair(map: HashMap<Any?, Any?>, key: Int?, value: String, i1: Int, value2: String): Int {
    map[key] = value
    val boxed: Int = i1
    map[boxed] = value2
    return boxed
}

@JvmStatic
fun buildWithBoolString(builder: StringBuilder, flag: Boolean, s1: String): String {
    builder.append(flag)
    builder.append(s1)
    return builder.toString()
}

/**
 * Stores the two codes as one Pair under key, so mediationCode is the Pair's first and
 * providerCode its second.
 */
@JvmStatic
fun putAdUnitEntry(
    mediationCode: Int,
    providerCode: Int,
    map: MutableMap<Any?, Any?>,
    key: Any?
) {
    map[key] = mediationCode to providerCode
}

/**
 * Counts from the end when i1 is negative: with 5 items, -1 reads index 4 and -2 reads index 3. A
 * zero or positive i1 throws IndexOutOfBoundsException.
 */
@JvmStatic
fun getRelativeItem(list: ArrayList<*>, i1: Int): Any? {
    return list[list.size + i1]
}

@JvmStatic
fun getRelatedNameKey(item: DisplayingBangumiItem, builder: StringBuilder): String {
    builder.append(item.relatedName)
    return CalraLinPreferences.formatLogValue(builder.toString())
}

@JvmStatic
fun applyStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    builder.setSpan(StyleSpan(style), start, end, flags)
}

/**
 * i1 counts back from the end: with 5 items, 1 reads index 4. An i1 of 0 or above the size throws
 * IndexOutOfBoundsException.
 */
@JvmStatic
fun getFromEndOffset(list: List<*>, i1: Int): Any? {
    return list[list.size - i1]
}

/**
 * Adds i1 to the string's hash and then multiplies, so "a" (hash 97), 3 and 31 gives 100*31 =
 * 3100. Overflow wraps silently.
 */
@JvmStatic
fun combineHash(s1: String, i1: Int, i2: Int): Int {
    return (s1.hashCode() + i1) * i2
}

/**
 * Each string key gets the int listed just before it. When keys repeat, the later pair wins.
 */
@JvmStatic
fun putFourEntries(
    i1: Int,
    map: HashMap<Any?, Any?>,
    s1: String,
    i2: Int,
    s2: String,
    i3: Int,
    s3: String,
    i4: Int,
    s4: String
) {
    map[s1] = i1
    map[s2] = i2
    map[s3] = i3
    map[s4] = i4
}

/**
 * Writes the favorite type and separator into the caller's builder as a side effect, then returns
 * the item at i1 without bounds checks of its own.
 */
@JvmStatic
fun getFavoriteItem(item: DisplayingBangumiItem, builder: StringBuilder, separator: String, list: ArrayList<*>, i1: Int): Any? {
    builder.append(item.favoriteType)
    builder.append(separator)
    return list[i1]
}

/**
 * Appends the KClass's string form, which is not the same as the plain class name that
 * appendClassNameOnly gives.
 */
@JvmStatic
fun buildClassName(model: Any, builder: StringBuilder): String {
    builder.append(model.javaClass.kotlin)
    return builder.toString()
}

@JvmStatic
fun setDrawableFromContext(context: Context, resId: Int, view: ImageView) {
    view.setImageDrawable(context.resources.getDrawable(resId))
}

/**
 * i3 is the start and i1+i2 the end, which is exclusive: "abcdef" with i3=1, i1=2, i2=2 gives
 * "bcd".
 */
@JvmStatic
fun subSequenceString(i1: Int, i2: Int, s1: String, i3: Int): String {
    return s1.subSequence(i3, i1 + i2).toString()
}

@JvmStatic
fun buildClassNameJ(model: Any, builder: StringBuilder): String {
    builder.append(model.javaClass.kotlin)
    return builder.toString()
}

/**
 * Throws a NullPointerException if the intent has no extras bundle. A missing name stores null
 * under key.
 */
@JvmStatic
fun putIntentExtra(intent: Intent, name: String, map: HashMap<Any?, Any?>, key: String) {
    map[key] = intent.extras!!.getString(name)
}

@JvmStatic
fun concatIntString(i1: Int, s1: String): String {
    return i1.toString() + s1
}

@JvmStatic
fun newBuilderFromChar(c: Char): StringBuilder {
    return StringBuilder().append(c)
}

@JvmStatic
fun writeLengthPrefixedTag(writer: CodedOutputStream, i1: Int, i2: Int, i3: Int) {
    // The length goes in before the tag. The length is the bytes written since the mark i1: a
    // mark of 10 with 25 written gives 15.
    writer.writeUInt32NoTag(writer.totalBytesWritten - i1)
    // writeTag packs the field number i2 with the wire type i3, so field 1 with wire type 2 is
    // written as tag byte 10.
    writer.writeTag(i2, i3)
}

/**
 * i1 only sizes the builder's first buffer, which grows if the text is longer. A negative i1
 * throws.
 */
@JvmStatic
fun buildWithCapacity(i1: Int, s1: String, i2: Int): String {
    return StringBuilder(i1).append(s1).append(i2).toString()
}

@JvmStatic
fun newBuilderWithCapacity(i1: Int, s1: String): StringBuilder {
    return StringBuilder(i1).append(s1)
}

/**
 * Appends mediation, s1 and the Bundle's toString in that order, then logs the whole builder under
 * tag at debug level.
 */
@JvmStatic
fun logBundleBuild(
    mediation: Any?,
    builder: StringBuilder,
    s1: String,
    bundle: Bundle,
    logger: Any?,
    tag: String
) {
    builder.append(mediation)
    builder.append(s1)
    builder.append(bundle)
    android.util.Log.d(tag, builder.toString())
}

@JvmStatic
fun buildWithCapacityTwo(i1: Int, s1: String, s2: String): String {
    return StringBuilder(i1).append(s1).append(s2).toString()
}

@JvmStatic
fun buildWithCapacityFour(i1: Int, s1: String, s2: String, s3: String, s4: String): StringBuilder {
    return StringBuilder(i1).append(s1).append(s2).append(s3).append(s4)
}

@JvmStatic
fun appendClassName(c: Class<*>, builder: StringBuilder, s1: String) {
    builder.append(c.name)
    builder.append(s1)
}

@JvmStatic
fun buildWithCapacityThree(i1: Int, s1: String, s2: String, s3: String): String {
    return StringBuilder(i1).append(s1).append(s2).append(s3).toString()
}

@JvmStatic
fun newBuilderString(s1: String): StringBuilder {
    return StringBuilder().append(s1)
}

/**
 * Adds a rule with no anchor view, which suits rules such as CENTER_IN_PARENT. The width and
 * height may be fixed sizes or the LayoutParams constants.
 */
@JvmStatic
fun createLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
    val params = RelativeLayout.LayoutParams(width, height)
    params.addRule(rule)
    return params
}

@JvmStatic
fun buildWithCapacityFive(i1: Int, s1: String, s2: String, s3: String, s4: String): String {
    return StringBuilder(i1).append(s1).append(s2).append(s3).append(s4).toString()
}

@JvmStatic
fun newBuilderMixed(s1: String, i1: Int, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(i1).append(s2)
}

@JvmStatic
fun reportException(e: Exception, callback: (Exception) -> Unit) {
    callback(e)
}

/**
 * The sum is scaled before subtracting: (2, 3, 4, 100) gives 100 - 5*4 = 80.
 */
@JvmStatic
fun subtractScaled(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    return i4 - (i1 + i2) * i3
}

@JvmStatic
fun newBuilderFive(s1: String, i1: Int, s2: String, i2: Int, s3: String): StringBuilder {
    return StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3)
}

/**
 * The anchor id is the hash of s1 from index i1 on, so ("id_main", 3) uses "main".hashCode() as
 * the id for rule i2.
 */
@JvmStatic
fun addRuleWithHash(s1: String, i1: Int, params: RelativeLayout.LayoutParams, i2: Int) {
    params.addRule(i2, s1.substring(i1).hashCode())
}

/**
 * toHexString writes lowercase digits with no leading zeros and treats negatives as unsigned: 255
 * gives "ff" and -1 gives "ffffffff".
 */
@JvmStatic
fun appendHex(i1: Int, builder: StringBuilder): String {
    builder.append(Integer.toHexString(i1))
    return builder.toString()
}

@JvmStatic
fun newBuilderLong(s1: String, l1: Long, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(l1).append(s2)
}

@JvmStatic
fun logWarningInt(s1: String, i1: Int, tag: String) {
    android.util.Log.w(tag, s1 + i1)
}

@JvmStatic
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view)
    return builder.toString()
}

@JvmStatic
fun newBuilderPair(s1: String, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(s2)
}

@JvmStatic
fun appendJsonPath(reader: JsonReader, builder: StringBuilder): String {
    builder.append(reader.previousPath)
    return builder.toString()
}

/**
 * Reads the wall clock, so the value can jump if the device time is changed.
 */
@JvmStatic
fun currentTimeMillis(): Long {
    return Date().time
}

@JvmStatic
fun logWarningMedia(s1: String, i1: Int, tag: String) {
    Log.w(tag, s1 + i1)
}

@JvmStatic
fun appendAbsolutePath(file: File, builder: StringBuilder): String {
    builder.append(file.absolutePath)
    return builder.toString()
}

@JvmStatic
fun newBuilderTriple(s1: String, s2: String, s3: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3)
}

@JvmStatic
fun logWarningApplovinInt(s1: String, i1: Int, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, s1 + i1)
}

@JvmStatic
fun appendClassNameOnly(c: Class<*>, builder: StringBuilder): String {
    builder.append(c.name)
    return builder.toString()
}

@JvmStatic
fun newBuilderQuad(s1: String, s2: String, s3: String, i1: Int, s4: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3).append(i1).append(s4)
}

@JvmStatic
fun logWarningExoInt(s1: String, i1: Int, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, s1 + i1)
}

@JvmStatic
fun appendClassNameAndSuffix(c: Class<*>, builder: StringBuilder, s1: String): String {
    builder.append(c.name)
    builder.append(s1)
    return builder.toString()
}

@JvmStatic
fun newBuilderFiveStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
}

@JvmStatic
fun logViaGoogleAds(s1: String, i1: Int, tag: String) {
    android.util.Log.w(tag, s1 + i1)
}

/**
 * The simple name is written twice, first after the builder's existing text and again after s1.
 */
@JvmStatic
fun appendSimpleNameTwice(c: Class<*>, builder: StringBuilder, s1: String, s2: String): String {
    builder.append(c.simpleName)
    builder.append(s1)
    builder.append(c.simpleName)
    builder.append(s2)
    return builder.toString()
}

@JvmStatic
fun newBuilderWithObj(s1: String, model: Any?, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(model).append(s2)
}

@JvmStatic
fun logInfoMbridgeInt(s1: String, i1: Int, tag: String) {
    android.util.Log.i(tag, s1 + i1)
}

@JvmStatic
fun logErrorException(s1: String, e: Exception, tag: String) {
    f3.c(tag, s1 + e)
}

@JvmStatic
fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

@JvmStatic
fun newBuilderWithJ(s1: String, model: Any?, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(model).append(s2)
}

@JvmStatic
fun reportLogTwo(s1: String, s2: String, logger: Any?, tag: String) {
    android.util.Log.i(tag, s1 + s2)
}

@JvmStatic
fun concatStringChar(s1: String, c: Char): String {
    return s1 + c
}

/**
 * The builder's text, with i1 and s1 added, is copied into buffer. The returned builder is new and
 * holds only s2, while the old builder keeps its content.
 */
@JvmStatic
fun appendBufferBuild(builder: StringBuilder, i1: Int, s1: String, buffer: StringBuffer, s2: String): StringBuilder {
    builder.append(i1)
    builder.append(s1)
    buffer.append(builder.toString())
    return StringBuilder().append(s2)
}

/**
 * A new factory is built on each call, and only the logger it creates is returned.
 */
@JvmStatic
fun createMobileAdsLogger(s1: String): MobileAdsLogger {
    return MobileAdsLoggerFactory().createMobileAdsLogger(s1)
}

@JvmStatic
fun concatStringInt(s1: String, i1: Int): String {
    return s1 + i1
}

/**
 * Copies builder's text, with i1 added, into target, then returns a separate new builder that
 * starts with s1.
 */
@JvmStatic
fun appendBuilderToBuffer(builder: StringBuilder, i1: Int, target: StringBuilder, s1: String): StringBuilder {
    builder.append(i1)
    target.append(builder.toString())
    return StringBuilder().append(s1)
}

@JvmStatic
fun logErrorAndMessage(s1: String, s2: String, e: Exception, s3: String) {
    Intrinsics.checkNotNullExpressionValue(s1, s2)
    Intrinsics.stringPlus(s3, e.message)
}

/**
 * Multiplies before dividing: (7, 3, 2, 1) gives 21/2+1 = 11. A large product can overflow before
 * the division.
 */
@JvmStatic
fun scaledMultiply(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    return i1 * i2 / i3 + i4
}

/**
 * After s1 and s2 are added, the whole builder is copied into buffer. Callers continue with the
 * new builder that is returned, which holds s3.
 */
@JvmStatic
fun appendBufferTwo(builder: StringBuilder, s1: String, s2: String, buffer: StringBuffer, s3: String): StringBuilder {
    builder.append(s1)
    builder.append(s2)
    buffer.append(builder.toString())
    return StringBuilder().append(s3)
}

@JvmStatic
fun logWarningPlatform(s1: String, s2: String, tag: String) {
    android.util.Log.w(tag, s1 + s2)
}

/**
 * Drops i2 chars from the front and i1 from the back: "abcdef" with i1=2 and i2=1 gives "bcd". If
 * the two overlap, it throws.
 */
@JvmStatic
fun trimSuffix(s1: String, i1: Int, i2: Int): String {
    return s1.substring(i2, s1.length - i1)
}

/**
 * Same pattern as appendBuilderToBuffer, but with a string: builder gains s1, its text is added to
 * target, and a new builder holding s2 is returned.
 */
@JvmStatic
fun appendBuilderBufferTwo(builder: StringBuilder, s1: String, target: StringBuilder, s2: String): StringBuilder {
    builder.append(s1)
    target.append(builder.toString())
    return StringBuilder().append(s2)
}
}
