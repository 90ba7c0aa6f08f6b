/*
 * Adds nothing to RoutingActivity, so every behaviour of this activity is inherited from it.
 */
package com.dalvavan.gguide.android;

import jp.co.miletro.ggm.android.activity.RoutingActivity;

public class Main extends RoutingActivity {
}
