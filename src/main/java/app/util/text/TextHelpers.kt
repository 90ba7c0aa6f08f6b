package app.util.text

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

import androidx.datastore.preferences.protobuf.BinaryWriter
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView

import com.amazon.device.ads.MobileAdsLogger
import com.amazon.device.ads.MobileAdsLoggerFactory
import com.applovin.exoplayer2.l.q_2
import com.applovin.impl.sdk.c.b_2
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzcaa
import com.google.android.gms.internal.ads.zzes
import com.google.android.play.core.internal.zzag
import com.google.android.play.core.tasks.zzi
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.gson.stream.JsonReader
import com.inmobi.media.z1
import com.inmobi.media.z2
import com.mbridge.msdk.c.d_2
import com.mbridge.msdk.foundation.same.report.s
import com.mbridge.msdk.foundation.tools.ad
import com.mbridge.msdk.foundation.tools.y

import ad.internal.f3

import java.io.File
import java.lang.reflect.Type
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import jp.co.miletro.ggm.android.activity.FavoriteActivity
import jp.co.miletro.ggm.android.enums.SiType
import jp.co.miletro.ggm.android.log.entity.CalraLin
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin
import jp.co.miletro.ggm.android.model.event.EbisEventDetail
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences

import kotlin.jvm.internal.Ref
import kotlin.math.sin

import l.v.b.u
import l.z.w.a.q.f.c.b_2.b_3
import l.z.w.a.q.m.y0.g_2
import l.z.w.a.q.m.y0.j_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun logWarning(text1: String, text2: String, tag: String) {
    Log.w(tag, text1 + text2)
}

fun joinWithInt(prefix: String, value: Int, suffix: String): String {
    return prefix + value + suffix
}

fun singletonMap(key: String, value: String): HashMap<Any?, Any?> {
    val map = HashMap<Any?, Any?>()
    map[key] = value
    return map
}

fun logWarningApplovin(text1: String, text2: String, tag: String) {
    q_2.c(tag, text1 + text2)
}

fun joinWithTwoInts(prefix: String, i1: Int, middle: String, i2: Int): String {
    return prefix + i1 + middle + i2
}

fun remoteExceptionFrom(message: String, e: Throwable): RemoteException {
    zzcaa.zzh(message, e)
    // The message and cause go only to the call above; the returned exception carries neither.
    return RemoteException()
}

fun logWarningExo(text1: String, text2: String, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, text1 + text2)
}

fun joinWithFourParts(prefix: String, i1: Int, middle: String, i2: Int, suffix: String): String {
    return prefix + i1 + middle + i2 + suffix
}

fun mapOfTwoPairs(key1: String, value1: String, key2: String, value2: String): HashMap<Any?, Any?> {
    val map = HashMap<Any?, Any?>()
    // When key1 equals key2, only value2 remains.
    map[key1] = value1
    map[key2] = value2
    return map
}

fun logInfoMbridge(text1: String, text2: String, tag: String) {
    y.a(tag, text1 + text2)
}

fun joinWithLong(prefix: String, value: Long): String {
    return prefix + value
}

fun linkedMapOfTwoPairs(key1: String, value1: String, key2: String, value2: String): LinkedHashMap<Any?, Any?> {
    // Insertion order is kept. A repeated key keeps its first position and takes value2.
    val map = LinkedHashMap<Any?, Any?>()
    map[key1] = value1
    map[key2] = value2
    return map
}

fun logInfoApplovin(text1: String, text2: String, text3: String, logger: com.applovin.impl.sdk.y, tag: String) {
    logger.b(tag, text1 + text2 + text3)
}

fun joinWithLongAndSuffix(prefix: String, value: Long, suffix: String): String {
    return prefix + value + suffix
}

fun newSyncList(): MutableList<Any?> {
    // Only single calls are synchronized. Iterating the list still needs a synchronized block on
    // the returned object.
    return Collections.synchronizedList(ArrayList())
}

fun logErrorWithException(first: String, second: String, text: String, e: Exception, tag: String) {
    l.v.b.q_2.e(first, second)
    // Concatenating e uses its toString(), which is the class name plus any message.
    f3.c(tag, text + e)
}

fun joinWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return prefix + fragment + suffix
}

fun newSyncMap(): MutableMap<Any?, Any?> {
    // As with the list, iterating over the views of this map must happen inside a synchronized
    // block on the returned map.
    return Collections.synchronizedMap(HashMap())
}

fun logStringBuild(text1: String, text2: String, text3: String, tag: String) {
    i.e.a.i0.w.c_2.A0(tag, StringBuilder(text1).append(text2).append(text3).toString())
}

fun joinWithFile(prefix: String, file: File): String {
    return prefix + file
}

fun siTypeOf(detail: EbisEventDetail): SiType {
    return SiType.get(detail.siType.toInt())
}

fun logDebugThrowable(text: String, e: Throwable, tag: String) {
    y.d(tag, text + e)
}

fun joinWithFileSuffix(prefix: String, file: File, suffix: String): String {
    return prefix + file + suffix
}

fun createCalraLin(
    map: LinkedHashMap<Any?, Any?>,
    key: String,
    value: String,
    name: String,
    extras: LinkedHashMap<Any?, Any?>
): CalraLin {
    map[key] = value
    // The entry goes into map, but the log is built from extras. The log sees the new entry only
    // when both arguments are the same map.
    return CalraLin(name, extras)
}

fun buildMillisEntry(unit: TimeUnit, duration: Long, key: String): b_2 {
    // A duration of 3 in SECONDS gives 3000. TimeUnit.toMillis saturates at Long.MAX_VALUE or
    // Long.MIN_VALUE rather than overflowing.
    return b_2.a(key, unit.toMillis(duration))
}

fun concatObject(prefix: String, o: Any?): String {
    // A null o is appended as "null".
    return (prefix + o).toString()
}

fun createDeprecatedLog(
    first: Long?,
    second: Int?,
    third: Int?,
    category: String,
    action: String
): DEPRACATED_CalraLin {
    return DEPRACATED_CalraLin(first, second, third).addLogCategory(category).addAction(action)
}

fun putBytesByClass(
    text1: String,
    map: HashMap<Any?, Any?>,
    key1: Class<*>,
    text2: String,
    key2: Class<*>
) {
    // Both strings are encoded as UTF-8. When key1 and key2 are the same class, the second value
    // replaces the first.
    map[key1] = text1.toByteArray()
    map[key2] = text2.toByteArray()
}

fun scaledDivide(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    // The integer division runs before the multiply, so the remainder is lost first: 7 / 2 * 3 + 1
    // gives 10, not 11.
    return i1 / i2 * i3 + i4
}

fun newRefAfterPrefs(o: Any?): Ref.ObjectRef<Any?> {
    CalraLinPreferences.requireValue(o)
    return Ref.ObjectRef()
}

fun putEncodedValue(text: String, map: HashMap<Any?, Any?>, key: String) {
    map[key] = i.i.f.p.c_2.b(text.toString())
}

fun concatTwo(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

fun getJsonArray(obj: JSONObject, name: String): JSONArray {
    return JsonUtils.getJSONArray(obj, name, JSONArray())
}

fun appendIntStrIntStr(builder: StringBuilder, i1: Int, s1: String, i2: Int, s2: String) {
    builder.append(i1)
    builder.append(s1)
    builder.append(i2)
    builder.append(s2)
}

fun concatPair(first: String, second: String): String {
    return first + second
}

fun newJsonWithInt(name: String, value: Int): JSONObject {
    val obj = JSONObject()
    obj.put(name, value)
    return obj
}

fun logBuilderListener(builder: StringBuilder, listener: MaxAdListener, logger: com.applovin.impl.sdk.y, tag: String) {
    builder.append(listener)
    logger.b(tag, builder.toString())
}

fun concatWithChar(s1: String, s2: String, c: Char): String {
    return s1 + s2 + c
}

fun appendStrCharStr(builder: StringBuilder, s1: String, c: Char, s2: String) {
    builder.append(s1)
    builder.append(c)
    builder.append(s2)
}

fun concatWithIntTail(s1: String, s2: String, i1: Int): String {
    return s1 + s2 + i1
}

fun appendStrLongStr(builder: StringBuilder, s1: String, l1: Long, s2: String) {
    builder.append(s1)
    builder.append(l1)
    builder.append(s2)
}

fun concatThree(s1: String, s2: String, s3: String): String {
    return s1 + s2 + s3
}

fun logInfoBuilder(builder: StringBuilder, text: String, tag: String) {
    builder.append(text)
    android.util.Log.i(tag, builder.toString())
}

fun concatFour(s1: String, s2: String, s3: String, s4: String): String {
    return s1 + s2 + s3 + s4
}

fun appendThreeStrings(builder: StringBuilder, s1: String, s2: String, s3: String) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

fun concatFive(s1: String, s2: String, s3: String, s4: String, s5: String): String {
    return s1 + s2 + s3 + s4 + s5
}

fun appendFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
}

fun appendStringAndBuild(s1: String, builder: StringBuilder, s2: String): String {
    builder.append(s1.toString())
    builder.append(s2)
    return builder.toString()
}

fun logExceptionMessage(e: Throwable, builder: StringBuilder, tag: String) {
    // A null message is appended as "null".
    builder.append(e.message)
    y.a(tag, builder.toString())
}

fun concatType(s1: String, type: Type): String {
    return s1 + type
}

fun logAndCreateVersion(s1: String, s2: String, i1: Int, i2: Int, i3: Int): VersionInfo {
    android.util.Log.w(s1, s2)
    return VersionInfo(i1, i2, i3)
}

fun buildWithIntChar(builder: StringBuilder, i1: Int, c: Char): String {
    builder.append(i1)
    builder.append(c)
    return builder.toString()
}

fun setIconFromActivity(activity: FavoriteActivity, resId: Int, view: ImageView) {
    view.setImageDrawable(activity.applicationContext.resources.getDrawable(resId))
}

/**
 * The i1 offset is added to the length of the text form of s, not to any parsed value.
 */
fun lengthPlusInt(s: String?, i1: Int): Int {
    // A null s becomes the text "null", so null with i1 2 gives 6.
    return s.toString().length + i1
}

fun reportJsonError(e: JSONException, callback: z2) {
    callback.a(z1(e))
}

fun buildWithIntString(builder: StringBuilder, i1: Int, s1: String): String {
    builder.append(i1)
    builder.append(s1)
    return builder.toString()
}

fun checkedBoolean(flag: b_3, i1: Int, s1: String): Boolean {
    val value = flag.d(i1)
    l.v.b.q_2.e(value, s1)
    return value
}

fun buildWithLongString(builder: StringBuilder, l1: Long, s1: String): String {
    builder.append(l1)
    builder.append(s1)
    return builder.toString()
}

fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The binder is read before the parcel is recycled. The caller must not touch the parcel after
    // this returns.
    parcel.recycle()
    return wrapper
}

fun buildWithStringChar(builder: StringBuilder, s1: String, c: Char): String {
    builder.append(s1)
    builder.append(c)
    return builder.toString()
}

fun runAndCreateTask(logger: zzag, s1: String, args: Array<Any?>): zzi {
    logger.zzd(s1, *args)
    return zzi()
}

fun buildWithStringTwoChars(builder: StringBuilder, s1: String, c: Char, c1: Char): String {
    builder.append(s1)
    builder.append(c)
    builder.append(c1)
    return builder.toString()
}

fun fieldWithTag(i1: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    // The protobuf field number is i1 and must be positive.
    return builder.withProperty(AtProtobuf.builder().tag(i1).build()).build()
}

fun buildWithTwoStrings(builder: StringBuilder, s1: String, s2: String): String {
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

fun sinScaled(d: Double, d1: Double, d2: Double): Double {
    // d is in radians: sin(PI / 2) * 3 + 1 gives 4.
    return sin(d) * d1 + d2
}

fun resolveAdResponse(manager: d_2): com.mbridge.msdk.c.c_2 {
    return manager.b(com.mbridge.msdk.foundation.controller.a.d().g())
}

fun buildThreeStrings(builder: StringBuilder, s1: String, s2: String, s3: String): String {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
    // This maps value from a scale starting at origin: (10 - 4) * 2 + 1 gives 13.
    return (value - origin) * scale + offset
}

fun buildSpec(s1: String): s {
    return s.a(s1).a()
}

fun buildFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String): String {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
    return builder.toString()
}

fun inflateView(group: ViewGroup, resId: Int, root: ViewGroup, attach: Boolean): View {
    // The group's context drives inflation, while root only supplies layout params and the attach
    // target. With attach set to true, the returned view is root itself.
    return LayoutInflater.from(group.context).inflate(resId, root, attach)
}

fun dpToPx(value: Float): Int {
    return ad.b(com.mbridge.msdk.foundation.controller.a.d().f(), value)
}

fun buildWithBoolChar(builder: StringBuilder, flag: Boolean, c: Char): String {
    builder.append(flag)
    builder.append(c)
    return builder.toString()
}

fun newJsonTwoInts(name1: String, value1: Int, name2: String, value2: Int): JSONObject {
    val obj = JSONObject()
    obj.put(name1, value1)
    obj.put(name2, value2)
    return obj
}

fun putIntegerPair(map: HashMap<Any?, Any?>, key: Int?, value: String, i1: Int, value2: String): Int {
    map[key] = value
    // When key equals i1, value2 replaces value. The second key is returned in either case.
    val boxed: Int = i1
    map[boxed] = value2
    return boxed
}

fun buildWithBoolString(builder: StringBuilder, flag: Boolean, s1: String): String {
    builder.append(flag)
    builder.append(s1)
    return builder.toString()
}

fun putAdUnitEntry(
    mediationCode: Int,
    providerCode: Int,
    map: MutableMap<Any?, Any?>,
    key: com.ironsource.mediationsdk.adunit.b.b_2
) {
    map[key] = com.ironsource.mediationsdk.adunit.b.d_2.a(mediationCode, providerCode)
}

fun getRelativeItem(list: ArrayList<*>, i1: Int): Any? {
    // The index is size + i1, so i1 must lie in -size..-1. With 5 items, -1 gives index 4 (the
    // last item) and -5 gives index 0; an i1 of 0 or more throws IndexOutOfBoundsException.
    return list[list.size + i1]
}

fun getRelatedNameKey(item: DisplayingBangumiItem, builder: StringBuilder): String {
    builder.append(item.relatedName)
    // A null relatedName is appended as "null" before formatting.
    return CalraLinPreferences.formatLogValue(builder.toString())
}

fun applyStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    // start and end must lie within the builder with start <= end, or setSpan throws
    // IndexOutOfBoundsException.
    builder.setSpan(StyleSpan(style), start, end, flags)
}

fun getFromEndOffset(list: List<*>, i1: Int): Any? {
    // The index is counted back from the end, so i1 must lie in 1..size. With 5 items, 1 gives
    // index 4 and 5 gives index 0; 0 throws.
    return list[list.size - i1]
}

fun combineHash(s1: String, i1: Int, i2: Int): Int {
    // Both the add and the multiply wrap on Int overflow, so the result can be negative.
    return (s1.hashCode() + i1) * i2
}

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

fun getFavoriteItem(item: DisplayingBangumiItem, builder: StringBuilder, separator: String, list: ArrayList<*>, i1: Int): Any? {
    builder.append(item.favoriteType)
    builder.append(separator)
    return list[i1]
}

fun buildClassName(model: g_2, builder: StringBuilder): String {
    builder.append(u.a(model.javaClass))
    return builder.toString()
}

fun setDrawableFromContext(context: Context, resId: Int, view: ImageView) {
    view.setImageDrawable(context.resources.getDrawable(resId))
}

fun subSequenceString(i1: Int, i2: Int, s1: String, i3: Int): String {
    // This takes chars from i3 up to i1 + i2, end exclusive, so 0 <= i3 <= i1 + i2 <= length must
    // hold. For "abcdef" with i3 1, i1 2 and i2 2, the result is "bcd".
    return s1.subSequence(i3, i1 + i2).toString()
}

fun buildClassNameJ(model: j_2, builder: StringBuilder): String {
    builder.append(u.a(model.javaClass))
    return builder.toString()
}

fun putIntentExtra(intent: Intent, name: String, map: HashMap<Any?, Any?>, key: String) {
    // This throws NullPointerException when the intent carries no extras. A missing name still
    // stores a null value under key.
    map[key] = intent.extras!!.getString(name)
}

fun concatIntString(i1: Int, s1: String): String {
    return i1.toString() + s1
}

fun newBuilderFromChar(c: Char): StringBuilder {
    return StringBuilder().append(c)
}

fun writeLengthPrefixedTag(writer: BinaryWriter, i1: Int, i2: Int, i3: Int) {
    // The writer fills its buffer back to front, so the length goes in before the tag in order to
    // follow it in the output. The length is the bytes written since the mark i1: a mark of 10
    // with 25 written gives 15.
    writer.writeVarint32(writer.totalBytesWritten - i1)
    writer.writeTag(i2, i3)
}

fun buildWithCapacity(i1: Int, s1: String, i2: Int): String {
    // i1 is only the initial capacity, not a length limit. A negative i1 throws
    // NegativeArraySizeException.
    return StringBuilder(i1).append(s1).append(i2).toString()
}

fun newBuilderWithCapacity(i1: Int, s1: String): StringBuilder {
    // i1 only sizes the initial buffer; the builder grows past it as needed.
    return StringBuilder(i1).append(s1)
}

fun logBundleBuild(
    mediation: com.applovin.impl.mediation.g_2,
    builder: StringBuilder,
    s1: String,
    bundle: Bundle,
    logger: com.applovin.impl.sdk.y,
    tag: String
) {
    builder.append(com.applovin.impl.mediation.g_2.b(mediation))
    builder.append(s1)
    builder.append(bundle)
    logger.c(tag, builder.toString())
}

fun buildWithCapacityTwo(i1: Int, s1: String, s2: String): String {
    return StringBuilder(i1).append(s1).append(s2).toString()
}

fun buildWithCapacityFour(i1: Int, s1: String, s2: String, s3: String, s4: String): StringBuilder {
    return StringBuilder(i1).append(s1).append(s2).append(s3).append(s4)
}

fun appendClassName(c: Class<*>, builder: StringBuilder, s1: String) {
    builder.append(c.name)
    builder.append(s1)
}

fun buildWithCapacityThree(i1: Int, s1: String, s2: String, s3: String): String {
    return StringBuilder(i1).append(s1).append(s2).append(s3).toString()
}

fun newBuilderString(s1: String): StringBuilder {
    return StringBuilder().append(s1)
}

fun createLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
    val params = RelativeLayout.LayoutParams(width, height)
    // With no subject given, the verb is set as a true rule, such as align parent.
    params.addRule(rule)
    return params
}

fun buildWithCapacityFive(i1: Int, s1: String, s2: String, s3: String, s4: String): String {
    return StringBuilder(i1).append(s1).append(s2).append(s3).append(s4).toString()
}

fun newBuilderMixed(s1: String, i1: Int, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(i1).append(s2)
}

fun reportException(e: Exception, callback: z2) {
    callback.a(z1(e))
}

fun subtractScaled(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    // 100 - (2 + 3) * 4 gives 80. The product wraps on Int overflow.
    return i4 - (i1 + i2) * i3
}

fun newBuilderFive(s1: String, i1: Int, s2: String, i2: Int, s3: String): StringBuilder {
    return StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3)
}

fun addRuleWithHash(s1: String, i1: Int, params: RelativeLayout.LayoutParams, i2: Int) {
    // The hash of the substring is used as the anchor view id, so the rule matches only a view
    // whose id equals that hash. An i1 greater than the length throws.
    params.addRule(i2, s1.substring(i1).hashCode())
}

fun appendHex(i1: Int, builder: StringBuilder): String {
    // The value is printed as unsigned with no leading zeros: -1 gives "ffffffff" and 255 gives
    // "ff".
    builder.append(Integer.toHexString(i1))
    return builder.toString()
}

fun newBuilderLong(s1: String, l1: Long, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(l1).append(s2)
}

fun logWarningInt(s1: String, i1: Int, tag: String) {
    android.util.Log.w(tag, s1 + i1)
}

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.exceptionLabel())
    return builder.toString()
}

fun newBuilderPair(s1: String, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(s2)
}

fun appendJsonPath(reader: JsonReader, builder: StringBuilder): String {
    // This is the JSON path of the value read last, not the one about to be read.
    builder.append(reader.previousPath)
    return builder.toString()
}

fun currentTimeMillis(): Long {
    // This gives milliseconds since the Unix epoch, the same clock as System.currentTimeMillis().
    return Date().time
}

fun logWarningMedia(s1: String, i1: Int, tag: String) {
    Log.w(tag, s1 + i1)
}

fun appendAbsolutePath(file: File, builder: StringBuilder): String {
    builder.append(file.absolutePath)
    return builder.toString()
}

fun newBuilderTriple(s1: String, s2: String, s3: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3)
}

fun logWarningApplovinInt(s1: String, i1: Int, tag: String) {
    q_2.c(tag, s1 + i1)
}

fun appendClassNameOnly(c: Class<*>, builder: StringBuilder): String {
    builder.append(c.name)
    return builder.toString()
}

fun newBuilderQuad(s1: String, s2: String, s3: String, i1: Int, s4: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3).append(i1).append(s4)
}

fun logWarningExoInt(s1: String, i1: Int, tag: String) {
    com.google.android.exoplayer2.util.Log.w(tag, s1 + i1)
}

fun appendClassNameAndSuffix(c: Class<*>, builder: StringBuilder, s1: String): String {
    builder.append(c.name)
    builder.append(s1)
    return builder.toString()
}

fun newBuilderFiveStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
    return StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
}

fun logViaGoogleAds(s1: String, i1: Int, tag: String) {
    zzes.zzf(tag, s1 + i1)
}

fun appendSimpleNameTwice(c: Class<*>, builder: StringBuilder, s1: String, s2: String): String {
    // The simple name omits the package, so classes with the same name in different packages print
    // alike.
    builder.append(c.simpleName)
    builder.append(s1)
    builder.append(c.simpleName)
    builder.append(s2)
    return builder.toString()
}

fun newBuilderWithObj(s1: String, model: g_2, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(model).append(s2)
}

fun logInfoMbridgeInt(s1: String, i1: Int, tag: String) {
    y.a(tag, s1 + i1)
}

fun logErrorException(s1: String, e: Exception, tag: String) {
    f3.c(tag, s1 + e)
}

fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
    // A null message is appended as "null".
    builder.append(e.message)
    return builder.toString()
}

fun newBuilderWithJ(s1: String, model: j_2, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(model).append(s2)
}

fun reportLogTwo(s1: String, s2: String, logger: com.applovin.impl.sdk.y, tag: String) {
    logger.b(tag, s1 + s2)
}

fun concatStringChar(s1: String, c: Char): String {
    return s1 + c
}

fun appendBufferBuild(builder: StringBuilder, i1: Int, s1: String, buffer: StringBuffer, s2: String): StringBuilder {
    builder.append(i1)
    builder.append(s1)
    buffer.append(builder.toString())
    // The passed builder's text is copied into buffer and left unchanged there. The caller
    // continues with the new builder, which starts with s2.
    return StringBuilder().append(s2)
}

fun createMobileAdsLogger(s1: String): MobileAdsLogger {
    return MobileAdsLoggerFactory().a(s1)
}

fun concatStringInt(s1: String, i1: Int): String {
    return s1 + i1
}

fun appendBuilderToBuffer(builder: StringBuilder, i1: Int, target: StringBuilder, s1: String): StringBuilder {
    builder.append(i1)
    target.append(builder.toString())
    // target receives a copy of builder. The returned builder is fresh and starts with s1.
    return StringBuilder().append(s1)
}

fun logErrorAndMessage(s1: String, s2: String, e: Exception, s3: String) {
    l.v.b.q_2.e(s1, s2)
    l.v.b.q_2.m(s3, e.message)
}

fun scaledMultiply(i1: Int, i2: Int, i3: Int, i4: Int): Int {
    // The multiply runs before the divide, so precision is kept: 7 * 3 / 2 + 1 gives 11. A large
    // product can overflow Int silently, and i3 of 0 throws ArithmeticException.
    return i1 * i2 / i3 + i4
}

fun appendBufferTwo(builder: StringBuilder, s1: String, s2: String, buffer: StringBuffer, s3: String): StringBuilder {
    builder.append(s1)
    builder.append(s2)
    buffer.append(builder.toString())
    return StringBuilder().append(s3)
}

fun logWarningPlatform(s1: String, s2: String, tag: String) {
    android.util.Log.w(tag, s1 + s2)
}

fun trimSuffix(s1: String, i1: Int, i2: Int): String {
    // This drops i2 chars from the front and i1 from the back. For "abcdef" with i2 1 and i1 2,
    // the result is "bcd". It throws when i2 + i1 exceeds the length.
    return s1.substring(i2, s1.length - i1)
}

fun appendBuilderBufferTwo(builder: StringBuilder, s1: String, target: StringBuilder, s2: String): StringBuilder {
    builder.append(s1)
    target.append(builder.toString())
    return StringBuilder().append(s2)
}
