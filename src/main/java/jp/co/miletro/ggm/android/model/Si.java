/*
 * Public fields for one program entry, used as the elements of HoroscopeDetail.program; only
 * contents_id and title have getters.
 */
package jp.co.miletro.ggm.android.model;

public class Si {

	public String e;

	public String title;

	public int eid;

	public int si_type;

	public String sid;

	public String synopsis;

	public String nid;

	public String s;

	public String remote_controller_key;

	public String contents_id;

    public String getContents_id() {
        return contents_id;
    }

    public String getTitle() {
        return title;
    }

    public String url;

	public String broadcaster;
	
	public String genre_id;
}
