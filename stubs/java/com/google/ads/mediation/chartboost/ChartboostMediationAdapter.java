/*
 * Stand-in for the Google Mobile Ads Chartboost mediation adapter class ChartboostMediationAdapter, which no registry
 * serves: only the members this project calls.
 */
package com.google.ads.mediation.chartboost;

public class ChartboostMediationAdapter {
    public static final String TAG = ChartboostMediationAdapter.class.getSimpleName();
}
