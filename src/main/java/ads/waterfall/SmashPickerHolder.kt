package ads.waterfall

import com.ironsource.mediationsdk.adunit.d.a.c_2

/**
 * Holds a single SmashPicker of the same smash type, fixed at construction.
 */
class SmashPickerHolder<Smash : c_2<*>>(
    val picker: SmashPicker<Smash>
)
