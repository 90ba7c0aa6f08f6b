/*
 * Exposes a static log tag taken from na's simple class name.
 */
package ad.internal

import com.chartboost.sdk.impl.na

@JvmField
val NATIVE_AD_TAG: String = na::class.java.simpleName
