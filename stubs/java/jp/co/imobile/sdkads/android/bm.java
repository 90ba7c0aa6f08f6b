// Stand-in for the i-mobile SDK's internal spot status enum bm, which no registry serves: the statuses
// this project names.
package jp.co.imobile.sdkads.android;

public enum bm {
    NONE, START, PAUSE, STOP, ERROR
}
