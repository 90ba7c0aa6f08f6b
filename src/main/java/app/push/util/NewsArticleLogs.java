/*
 * Builds the log entry named news_article with action news_si_tap, using a LinkedHashMap so the
 * keys keep this order: category, action, title, contentsId, programId, programDate.
 */
package app.push.util;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class NewsArticleLogs {

  public static CalraLin newsSiTapLog(
      String title, String contentsId, String programId, String programDate) {
    Map<String, String> content = new LinkedHashMap<>();
    content.put("category", "event");
    content.put("action", "news_si_tap");
    content.put("title", title);
    content.put("contentsId", contentsId);
    content.put("programId", programId);
    content.put("programDate", programDate);
    return new CalraLin("news_article", content);
  }
}
