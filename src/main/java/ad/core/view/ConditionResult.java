/*
 * Holds the outcome of one parsed targeting detail, set while parsing conditionDetails.
 */
package ad.core.view;

public final class ConditionResult {
    public Boolean matched;
}
