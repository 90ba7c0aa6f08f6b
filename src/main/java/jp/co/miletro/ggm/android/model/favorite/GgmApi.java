/*
 * Bundles the series, si and talent results as public fields.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class GgmApi
{
    public Series series;
    public Si si;
    public Talent talent;
}
