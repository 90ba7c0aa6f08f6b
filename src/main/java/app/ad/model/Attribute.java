/*
 * Key/value pair read by Ad2.findCreativeResponse: key is matched to a creative id, and value
 * selects a creative index.
 */
package app.ad.model;

import androidx.annotation.NonNull;

public final class Attribute {
  @NonNull
  public final String key;

  @NonNull
  public final int value;

  public Attribute(@NonNull String key, @NonNull int value) {
    this.key = key;
    this.value = value;
  }

}
