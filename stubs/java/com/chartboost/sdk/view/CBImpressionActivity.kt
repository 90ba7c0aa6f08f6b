/*
 * Stand-in for the Chartboost SDK activity com.chartboost.sdk.view.CBImpressionActivity, which no registry
 * serves: only its class name is read (a log tag).
 */
package com.chartboost.sdk.view

import android.app.Activity

/**
 * Has an empty body here, unlike the library activity, which hosts the full-screen ad.
 */
class CBImpressionActivity : Activity()
