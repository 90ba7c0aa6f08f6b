package ads.webview.callback

import com.ironsource.mediationsdk.IronSource

/**
 * AdsJsBridge calls this with each interface method's result so it reaches page script.
 */
interface JavaScriptEvaluator {
    /**
     * This method is used for notifying JavaScript that a method has been called from the
     * JavaScript interface
     *
     * @param methodName name of the JS method to be called
     * @param adUnit the ad unit relevant to the method
     * @param args argument list to relay to JavaScript
     */
    fun evaluate(methodName: String, adUnit: IronSource.AD_UNIT, args: List<Any>)
}
