/*
 * Holds a pair of value/id strings at two levels, set together by the constructor and exposed
 * through plain getters and setters.
 */
package jp.co.miletro.ggm.android.model;

public class GenresItem {
    public String g1;
    public String g2;
    public String g1Id;
    public String g2Id;

    /**
     * Arguments arrive id first, then value, for each level: idG1 goes to g1Id and keyG1 to g1,
     * and the same for the second pair.
     */
    public GenresItem(String idG1, String keyG1, String idG2, String keyG2) {
        this.g1Id = idG1;
        this.g1 = keyG1;
        this.g2Id = idG2;
        this.g2 = keyG2;
    }

    public String getG1() {
        return g1;
    }

    public String getG1Id() {
        return g1Id;
    }

    public String getG2() {
        return g2;
    }

    public String getG2Id() {
        return g2Id;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    public void setG1Id(String g1Id) {
        this.g1Id = g1Id;
    }

    public void setG2(String g2) {
        this.g2 = g2;
    }

    public void setG2Id(String g2Id) {
        this.g2Id = g2Id;
    }
}
