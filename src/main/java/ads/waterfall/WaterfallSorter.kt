package ads.waterfall

import com.ironsource.mediationsdk.adunit.d.a.c_2
import sdk.auction.adunit.model.WaterfallEntry

/**
 * The class holds no state, and only its companion function does work. The priority lookup and
 * Int.MAX_VALUE default match SmashPicker.getPriority.
 */
class WaterfallSorter<Smash : c_2<*>> {

    companion object {

        // Orders smashes by the priority the server assigned; unknown ones go last.
        @JvmStatic
        fun <Smash : c_2<*>> sortWaterfall(
            waterfall: List<Smash>,
            waterfallFromServer: Map<String, WaterfallEntry>
        ): List<Smash> {
            // sortedWith returns a new list and is stable, so equal priorities keep their input
            // order. For example, priorities 3, unknown, 1 become 1, 3, unknown.
            return waterfall.sortedWith { smash1, smash2 ->
                val entry1 = waterfallFromServer[smash1.n()]
                val priority1 = entry1?.priority ?: Int.MAX_VALUE
                val entry2 = waterfallFromServer[smash2.n()]
                val priority2 = entry2?.priority ?: Int.MAX_VALUE
                // compareValues avoids the overflow that subtracting from Int.MAX_VALUE would
                // cause.
                compareValues(priority1, priority2)
            }
        }
    }
}
