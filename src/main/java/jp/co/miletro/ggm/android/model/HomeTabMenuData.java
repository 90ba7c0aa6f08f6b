/*
 * Three public string fields, each marked with its own key name.
 */
package jp.co.miletro.ggm.android.model;

public class HomeTabMenuData {

	/**
	 * title
	 */
	public String title;
	/**
	 * view
	 */
	public String view;
	/**
	 * url
	 */
	public String url;
}
