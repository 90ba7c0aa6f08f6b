/*
 * Holds a log tag equal to CBImpressionActivity's simple class name.
 */
package ad.internal

import com.chartboost.sdk.view.CBImpressionActivity

internal object ImpressionTags {
    val TAG: String = CBImpressionActivity::class.java.simpleName
}
