/*
 * Set of station ID strings that converts to and from a comma-separated form: parse splits and
 * drops empty fields, and toCommaSeparatedString joins the entries back.
 */
package jp.co.miletro.ggm.android.collection;

import java.util.HashSet;

@SuppressWarnings("serial")
public class StationIDSet extends HashSet<String>
{
	public static StationIDSet parse(String str)
	{
		StationIDSet list = new StationIDSet();
		if (str != null) {
			// For example, "a,,b," yields {a, b}, and null input gives an empty set.
			String[] fields = str.split(",");
			for (String f : fields) {
				if (f == null || f.length() == 0) continue;
				list.add(f);
			}
		}
		return list;
	}
	/**
	 * 局一覧をカンマ区切りで連結した文字列として取得する。
	 * 
	 * @return		カンマ区切りの局一覧文字列
	 */
	public String toCommaSeparatedString()
	{
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// HashSet iteration order is unspecified, so the joined order can differ from the order
		// parse received.
		for (String id : this) {
			if (first) {
				first = false;
			}
			else {
				sb.append(",");
			}
			sb.append(id);
		}
		return sb.toString();
	}
	@Override
	public StationIDSet clone() {
		// HashSet.clone makes a shallow copy, so the ID strings are shared.
		return (StationIDSet)super.clone();
	}
}
