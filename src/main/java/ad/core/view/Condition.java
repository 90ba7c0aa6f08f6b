/*
 * Base for targeting conditions: subclasses evaluate to a Boolean, and combineResults folds child
 * results by operator name, then applies negation.
 */
package ad.core.view;

import java.util.List;

public abstract class Condition {
    public String name = null;
    public Boolean negated = null;
    public Boolean result = null;
    public abstract Boolean evaluate();

    public final Boolean combineResults(List<Boolean> list) {
        Boolean combined;
        // With two or more results, "AND" is true only when none is FALSE and any other name acts
        // as OR; an empty list returns FALSE without negation, and a single result is taken as is.
        if (list.size() > 1)
        {
            combined = name.equals("AND") ? !list.contains(Boolean.FALSE) : list.contains(Boolean.TRUE);
        }
        else
        {
            if (list.size() != 1) {
                return result = Boolean.FALSE;
            }
            combined = list.get(0);
        }
        result = combined;
        if (negated) {
            result = Boolean.valueOf(!result);
        }
        return result;
    }

    public Condition()
    {
    }
}
