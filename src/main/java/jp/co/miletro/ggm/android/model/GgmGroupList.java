/*
 * Wraps the JSON "groups" array as GgmGroup entries; the getter hands back the held list itself.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GgmGroupList {

    @JsonProperty("groups")
    private ArrayList<GgmGroup> mGgmGroups;

    public ArrayList<GgmGroup> getGgmGroups() {
        return mGgmGroups;
    }
}
