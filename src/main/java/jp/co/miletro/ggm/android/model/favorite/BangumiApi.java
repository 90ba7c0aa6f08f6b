/*
 * Bundles three keyed maps of programme event items as public fields.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class BangumiApi
{
    public BangumiSeries series;
    public BangumiSi si;
    public BangumiTalents talents;
}
