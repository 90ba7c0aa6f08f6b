/*
 * Public fields with an int id, a name, an image string and a sign string.
 */
package jp.co.miletro.ggm.android.model;

public class Sign {

	public String image;
	
	public int id;
	
	public String name;
	
	public String sign;
}
