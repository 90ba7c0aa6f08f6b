/*
 * Identifies a creative by campaign id, campaign version and creative id, with value equality over
 * all three.
 */
package app.ad.model;

public final class CcId {
  public final int campaignId;

  public final int campaignVersion;

  public final int creativeId;

  /**
   * Joins the three numbers with hyphens, so (12, 3, 45) gives "12-3-45".
   */
  public final String toKey() {
    return this.campaignId + "-" + this.campaignVersion + "-" + this.creativeId;
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder("CcId{");
    sb.append("campaignId=").append(this.campaignId);
    sb.append(", campaignVersion=").append(this.campaignVersion);
    sb.append(", creativeId=").append(this.creativeId);
    sb.append('}');
    return sb.toString();
  }

  public CcId(final int campaignId, final int campaignVersion, final int creativeId) {
    this.campaignId = campaignId;
    this.campaignVersion = campaignVersion;
    this.creativeId = creativeId;
  }

  @Override
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    }
    // Requires the exact class, so equality stays symmetric.
    if(o == null || CcId.class != o.getClass()) {
      return false;
    }
    CcId ccId = (CcId) o;
    if(this.campaignId != ccId.campaignId) {
      return false;
    }
    if(this.campaignVersion != ccId.campaignVersion) {
      return false;
    }
    return this.creativeId == ccId.creativeId;
  }

  @Override
  public final int hashCode() {
    // Folds the fields with multiplier 31: (1, 2, 3) gives (1*31+2)*31+3 = 1026. It stays
    // consistent with equals because it uses the same three fields.
    int result = this.campaignId;
    result = 31 * result + this.campaignVersion;
    result = 31 * result + this.creativeId;
    return result;
  }

}
