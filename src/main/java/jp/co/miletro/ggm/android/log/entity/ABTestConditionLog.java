/*
 * Pairs an A/B test id with the pattern assigned to the user, which Jackson writes as "id" and
 * "pattern"; DEPRACATED_CalraLin collects these in its "ab" list.
 */
package jp.co.miletro.ggm.android.log.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ABTestConditionLog {
    @JsonProperty("id")
    private Integer mTestId;

    @JsonProperty("pattern")
    private Integer mAssignedPattern;

    public ABTestConditionLog(Integer testId, Integer assignedPattern) {
        mTestId = testId;
        mAssignedPattern = assignedPattern;
    }
}
