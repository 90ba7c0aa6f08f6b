/*
 * Holds an optional timestamp and an optional policy; the constructor takes timestamp first, the
 * reverse of field order.
 */
package app.ad.model;

import androidx.annotation.Nullable;

public final class Expiry {
  @Nullable
  public final ExpiryPolicy policy;

  @Nullable
  public final Long timestamp;

  public Expiry(@Nullable Long timestamp, @Nullable ExpiryPolicy policy) {
    this.timestamp = timestamp;
    this.policy = policy;
  }

}
