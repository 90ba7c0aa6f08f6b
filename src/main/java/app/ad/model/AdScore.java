/*
 * Holds a CcId and an int score in mutable fields. toString nests CcId's own format, e.g.
 * AdScore{ccId=CcId{campaignId=1, campaignVersion=2, creativeId=3}, score=5}.
 */
package app.ad.model;

import androidx.annotation.NonNull;

/**
 * Ad と異なり、AdScore は <ccid, score>のペアのみを持つシンプルなクラスです。
 *
 */
public final class AdScore {
  @NonNull
  public CcId ccId;
  public int score;

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder("AdScore{");
    sb.append("ccId=").append(this.ccId);
    sb.append(", score=").append(this.score);
    sb.append('}');
    return sb.toString();
  }

}
