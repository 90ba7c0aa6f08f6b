/*
 * Turns a controller config into JSON at construction, copying config.b and config.d.g under two
 * fixed keys.
 */
package app.ads.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControllerConfigJson extends JSONObject {
    public com.ironsource.sdk.controller.f_2 config;

    public ControllerConfigJson(com.ironsource.sdk.controller.f_2 config) throws JSONException {
        super();
        this.config = config;
        // putOpt skips the entry when the value is null, so either key may be absent.
        this.putOpt("controllerSourceStrategy", this.config.b);
        this.putOpt("controllerSourceCode", this.config.d.g);
    }
}
