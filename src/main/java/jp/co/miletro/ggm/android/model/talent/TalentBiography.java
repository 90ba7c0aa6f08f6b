/*
 * One biography entry, holding a work and its kind. Talent.getBiography reads it to format each
 * line.
 */
package jp.co.miletro.ggm.android.model.talent;

public class TalentBiography {
    private String work;
    private String workKind;

    public String getWork() { return work; }
    public String getWorkKind() { return workKind; }
}
