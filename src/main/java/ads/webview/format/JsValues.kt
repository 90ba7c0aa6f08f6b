/*
 * Formats Kotlin values for JavaScript calls: strings get single quotes, others use toString.
 */
package ads.webview.format

object JsValues {
    @JvmStatic
    fun toJsArgument(o: Any?): String {
        if (o is String) {
            return "'$o'"
        }
        return o.toString()
    }

    @JvmStatic
    fun asArgList(vararg items: Any): List<Any> = items.copyOf().asList()
}
