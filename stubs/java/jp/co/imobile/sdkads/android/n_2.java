// Stand-in for the i-mobile SDK's internal ad state enum n_2, which no registry serves: the states this
// project names (LODING is spelled as the callers spell it).
package jp.co.imobile.sdkads.android;

public enum n_2 {
    NONE, LODING, DISPLAYABLE, DISPLAYED, EXPIRED, SCRIPT_ERROR, ERROR
}
