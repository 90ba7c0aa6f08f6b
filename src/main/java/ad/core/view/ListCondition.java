/*
 * Condition that collects the matched flag of each stored condition result, in list order, and
 * lets combineResults turn that list into one value.
 */
package ad.core.view;

import java.util.ArrayList;

public final class ListCondition extends Condition {
	public ListCondition() {
		this.conditions = new ArrayList<>();
	}

	@Override
	public final Boolean evaluate() {
		ArrayList<Boolean> results = new ArrayList<>();

		for (ConditionResult condition : this.conditions) {
			results.add(condition.matched);
		}

		return combineResults(results);
	}

	public ArrayList<ConditionResult> conditions;
}
