/*
 * Four private string fields for one Mrurls entry: title, type, url, embed.
 */
package jp.co.miletro.ggm.android.model;

public class MrurlItem {
    private String title;
    private String type;
    private String url;
    private String embed;
}
