/*
 * Jackson binds the four snake_case JSON keys to private fields; getters only read them, and the
 * raw si_type int is converted to SiType when read.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.enums.SiType;

public class GgmGroup {

    @JsonProperty("ggm_group_id")
    private int mGgmGroupId;

    @JsonProperty("ggm_group_name")
    private String mGgmGroupName;

    @JsonProperty("si_type")
    private int mSiType;

    @JsonProperty("si_type_name")
    private String mSiTypeName;

    public int getGgmGroupId() {
        return mGgmGroupId;
    }

    public String getGgmGroupName() {
        return mGgmGroupName;
    }

    /**
     * The stored int is converted on every call, so the enum is never cached on the object.
     */
    public SiType getSiType() {
        return SiType.get(mSiType);
    }

    public String getSiTypeName() {
        return mSiTypeName;
    }
}
