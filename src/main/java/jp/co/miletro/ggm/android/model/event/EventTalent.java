/*
 * Serializable record of one performer in an event: name, image URL, numeric ID, source kind and a
 * role description, with getters and setters over the same fields.
 */
package jp.co.miletro.ggm.android.model.event;

import java.io.Serializable;

import app.util.LinkUtil;

public class EventTalent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tn;
    private String description;
    private String tp;
    private Integer tid;
    private Integer source_kind;

    public String getDescription() {
        return description;
    }

    /**
     * Removes every ideographic space (U+3000) from the name; tn must be non-null.
     */
    public String getNormalizedName() {
        return tn.replace("\u3000", "");
    }

    /**
     * source_kind must be set first, because unboxing a null Integer throws NullPointerException.
     */
    public int getSourceKind() {
        return source_kind;
    }

    /**
     * An unset tid becomes the text "null" through String.valueOf.
     */
    public String getTalentId() {
        return String.valueOf(tid);
    }

    public String getTalentImageUrl() {
        return LinkUtil.toHttps(tp);
    }

    public String getTalentName() {
        return tn;
    }

    public void setmDescription(String description) {
        this.description = description;
    }

    public void setmSourceKind(int source_kind) {
        this.source_kind = source_kind;
    }

    public void setmTalentId(int talentId) {
        this.tid = talentId;
    }

    public void setmTalentImageUrl(String talentImageUrl) {
        this.tp = talentImageUrl;
    }

    public void setmTalentName(String talentName) {
        this.tn = talentName;
    }

}
