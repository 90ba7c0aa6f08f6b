/*
 * Builds a list of yyyyMMdd date strings around a start time in the Asia/Tokyo zone and marks the
 * index of the base day. Times before 05:00 count toward the previous day, and the SI type decides
 * both how many days are looked back and how many follow.
 */
package app.schedule;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.enums.SiType;

// 時刻から日付文字列の一覧と基準日のインデックスを生成して保持する
public class BroadcastSchedule {
	public long startTime;
	public SiType siType;
	public String[] dates;
	// 基準日(dates内のインデックス)
	public int todayIndex;

	public BroadcastSchedule(long startTime, SiType siType, int daysProgressFetched) {
		this.startTime = startTime;
		this.siType = siType;

		Calendar timeout = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
		timeout.setTimeInMillis(startTime);
		// 5時より前の場合は前日扱いにする
		if (timeout.get(Calendar.HOUR_OF_DAY) < 5) {
			timeout.add(Calendar.DATE, -1);
		}

		int daysLookBack = this.getLookbackDays();
		// 月・日を2桁で表示するため、フォーマットを"00"にする
		DecimalFormat decimalFormat0 = new DecimalFormat("00");
		// Example: DTTB looks back 7 days, so it gets 1+7+7=15 dates with the base day at index 7;
		// RADIKO gives 14 dates; other types give 8 dates with the base day at index 0.
		int datesCount = 1 + daysLookBack + (siType == SiType.RADIKO ? 6 : 7);
		// yyyyMMdd形式の日付文字列を保持する
		String[] dates = new String[datesCount];
		// ループ先頭で1日進めるため、遡る日数+1日前から開始する
		timeout.add(Calendar.DATE, -(daysLookBack + 1));
		for (int i = 0; i < datesCount; i++) {
			timeout.add(Calendar.DATE, 1);

			int year = timeout.get(Calendar.YEAR);
			int month = timeout.get(Calendar.MONTH) + 1;
			int date = timeout.get(Calendar.DATE);
			dates[i] = "" + year + decimalFormat0.format(month) + decimalFormat0.format(date);
		}
		// 変数に格納しておく。
		this.dates = dates;

		// 基準日のインデックス
		todayIndex = getLookbackDays();
	}

	public String getTodayDate(){
		return dates[todayIndex];
	}

	public int getDayOffset() {
		// Stays 0 unless todayIndex, a public field, is changed after construction.
		return todayIndex - getLookbackDays();
	}

	public int getLookbackDays() {
		return (siType == SiType.DTTB || siType == SiType.BS || siType == SiType.RADIKO) ? 7 : 0;
	}
}
