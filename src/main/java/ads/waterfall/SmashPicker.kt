/*
 * Base for pickers that track a waterfall's smashes in pending, loaded and failed lists.
 * smashCount sums all three and isFull compares that sum to maxSmashes. Subclasses define load and
 * may override isFull.
 */
package ads.waterfall

import com.ironsource.mediationsdk.adunit.d.a.c_2
import sdk.auction.adunit.model.WaterfallEntry

abstract class SmashPicker<Smash : c_2<*>>(
    val maxSmashes: Int,
    val waterfall: List<Smash>,
    val waterfallFromServer: Map<String, WaterfallEntry>
) {

    val pendingSmashes: MutableList<Smash> = ArrayList()
    val loadedSmashes: MutableList<Smash> = ArrayList()
    val failedSmashes: MutableList<Smash> = ArrayList()

    fun getPriority(smash: Smash): Int {
        val entry = waterfallFromServer[smash.n()]
        // A smash whose n() key has no server entry gets Int.MAX_VALUE, so it ranks after every
        // listed one.
        return entry?.priority ?: Int.MAX_VALUE
    }

    open val isFull: Boolean
        get() = smashCount >= maxSmashes

    val smashCount: Int
        get() = pendingSmashes.size + loadedSmashes.size + failedSmashes.size

    abstract fun load(smash: Smash)
}
