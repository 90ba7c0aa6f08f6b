/*
 * Parses condition JSON with ConditionGroup.parseCondition and checks evaluate over nested AND, OR
 * and not settings, then the two error paths: a detail missing a key, and JSON without the
 * expected group keys.
 */
package ad.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConditionGroupTest {

    @Test
    public void parsesAndEvaluatesNestedGroups() throws Exception {
        // OR over (contain false, action true) = true and (contain true, action true) = false -> true;
        // NOT AND over (contain true, action true) = false -> true; AND of both -> true.
        JSONObject json = new JSONObject("{\"operator\":\"AND\",\"not\":false,\"conditions\":["
                + "{\"operator\":\"OR\",\"not\":false,\"conditionDetails\":["
                + "{\"ct\":1,\"nm\":\"com.x\",\"contain\":false,\"action\":true},"
                + "{\"ct\":2,\"nm\":\"y\",\"contain\":true,\"action\":true}]},"
                + "{\"operator\":\"AND\",\"not\":true,\"conditionDetails\":["
                + "{\"ct\":3,\"contain\":true,\"action\":true}]}]}");
        ConditionGroup root = ConditionGroup.parseCondition(json, null);
        // The root's two entries come from its conditions list; the nested groups carry
        // conditionDetails instead.
        assertEquals(2, root.conditions.size());
        assertEquals(Boolean.TRUE, root.evaluate());

        // the same tree with the first list turned to AND: one detail is false, so the root is false
        JSONObject and = new JSONObject(json.toString().replaceFirst("\"OR\"", "\"AND\""));
        assertEquals(Boolean.FALSE, ConditionGroup.parseCondition(and, null).evaluate());
    }

    @Test
    public void missingKeyIsAResponseError() throws Exception {
        // a ct 1 detail without its "nm"
        JSONObject json = new JSONObject("{\"operator\":\"AND\",\"not\":false,\"conditions\":["
                + "{\"operator\":\"OR\",\"not\":false,\"conditionDetails\":[{\"ct\":1,\"contain\":false,\"action\":true}]}]}");
        // parseCondition must throw rather than return; reaching fail means the missing nm went
        // unnoticed.
        try {
            ConditionGroup.parseCondition(json, null);
            fail();
        } catch (aw e) {
            assertEquals(FailNotificationReason.RESPONSE, e.reason);
        }
        // JSON with none of the group keys gives null rather than an exception.
        assertNull(ConditionGroup.parseCondition(new JSONObject("{\"other\":1}"), null));
    }
}
