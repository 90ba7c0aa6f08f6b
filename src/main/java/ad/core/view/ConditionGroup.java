/*
 * Turns targeting JSON into a tree of conditions and evaluates it. parseCondition recurses: an
 * object with "conditions" becomes a ConditionGroup that is returned to its caller, while an
 * object with "conditionDetails" becomes a ListCondition that is added straight to the parent
 * group, and the call returns null. evaluate asks each child in list order and folds the answers
 * with combineResults.
 */
package ad.core.view;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.integration.AdIntegrationUtils;

public final class ConditionGroup extends Condition {
    public ArrayList<Condition> conditions;

    @Override
    public final Boolean evaluate() {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = this.conditions.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((Condition)iterator.next()).evaluate());
        }
        return combineResults(arrayList);
    }

    /**
     * parent must be non-null whenever json holds "conditionDetails", and an object with neither
     * key adds nothing and returns null. For example,
     * {"operator":"AND","not":false,"conditions":[{"operator":"OR","not":false,"conditionDetails":[{"ct":1,"nm":"a","contain":false,"action":true}]}]}
     * gives an AND group holding one ListCondition whose single detail is matched true.
     */
    public static ConditionGroup parseCondition(JSONObject json, ConditionGroup parent) throws aw {
        try
        {
            if (json.has("conditions"))
            {
                ConditionGroup group = new ConditionGroup();
                group.name = json.getString("operator");
                group.negated = json.getBoolean("not");
                JSONArray children = json.getJSONArray("conditions");
                for (int i = 0; i < children.length(); i++)
                {
                    ConditionGroup child = parseCondition(children.getJSONObject(i), group);
                    if (child != null) {
                        group.conditions.add(child);
                    }
                }
                return group;
            }
            if (json.has("conditionDetails"))
            {
                ListCondition condition = new ListCondition();
                condition.name = json.getString("operator");
                condition.negated = json.getBoolean("not");
                JSONArray details = json.getJSONArray("conditionDetails");
                for (int j = 0; j < details.length(); j++)
                {
                    ConditionResult detail = new ConditionResult();
                    JSONObject obj = details.getJSONObject(j);
                    Boolean found = false;
                    detail.matched = found;
                    // For types 1 and 2, the ct switch only reads "nm", so a missing "nm" there
                    // throws and fails the whole parse.
                    switch (obj.getInt("ct"))
                    {
                        case 1:
                        {
                            obj.getString("nm");
                            break;
                        }
                        case 2:
                        {
                            obj.getString("nm");
                            break;
                        }
                        default:
                            break;
                    }
                    // found is never set, so this matches when "contain" is false
                    detail.matched = (found == obj.getBoolean("contain"));

                    // An action of false inverts the match: with contain false and action false,
                    // the detail ends up false.
                    if (!obj.getBoolean("action")) {
                        detail.matched = !detail.matched;
                    }
                    condition.conditions.add(detail);
                }
                parent.conditions.add(condition);
            }
            return null;
        } catch(JSONException e) {
            e.getMessage();
            AdIntegrationUtils.logForceDebug("Ad targeting condition format error.", "parse");
            // A missing or mistyped key anywhere in the tree aborts parsing with a RESPONSE
            // failure, so no partial tree is returned.
            throw new aw(FailNotificationReason.RESPONSE);
        }
    }

    public ConditionGroup()
    {
        conditions = new ArrayList<Condition>();
    }
}
