/*
 * Keeps station ids as an ordered list that can be read from, and written back to, one
 * comma-separated saved string.
 */
package jp.co.miletro.ggm.android.collection;

import java.util.ArrayList;

/**
 * Station ids ("siType:serviceId") in their saved order; the ordered counterpart of StationIDSet.
 */
@SuppressWarnings("serial")
public class StationIDList extends ArrayList<String>
{
	/**
	 * Null input (nothing saved) gives null; empty fields are dropped, so "a,,b," gives [a, b].
	 */
	public static StationIDList parse(String str)
	{
		if (str == null) {
			return null;
		}
		StationIDList list = new StationIDList();
		// Empty fields are skipped because split keeps leading and inner ones.
		for (String f : str.split(",")) {
			if (f.length() == 0) continue;
			list.add(f);
		}
		return list;
	}

	/**
	 * 局一覧をカンマ区切りで連結した文字列として取得する。
	 */
	public String toCommaSeparatedString()
	{
		// An empty list gives "", which parse turns back into an empty list, not null.
		return String.join(",", this);
	}

	@Override
	public StationIDList clone() {
		// A shallow copy; the String elements themselves are shared.
		return (StationIDList)super.clone();
	}
}
