/*
 * Subclasses o9 with the same five arguments and sets its inherited e to CRITICAL. JvmOverloads
 * lets Java callers omit the consent scope.
 */
package ad.internal

import ad.ConsentScope
import com.chartboost.sdk.impl.o9

internal class ShowHtmlError @JvmOverloads constructor(title: String?, message: String?, html: String?, url: String?, consentScope: ConsentScope? = null)
    : o9(title, message, html, url, consentScope) {
    init {
        e = o9.a.CRITICAL
    }
}
