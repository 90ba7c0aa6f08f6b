package ads.webview.callback

/**
 * Receives the test suite UI events that AdsJsBridge relays from page script.
 */
interface UiLifeCycleListener {
    /**
     * This method is called when test suite data has been fetched from
     * server is was displayed to the user
     */
    fun onDataLoaded()

    /** This method is called when the user requests to leave the test suite.  */
    fun onTestSuiteClosed()
}
