/*
 * Describes one asset that AdLoadManager looks up in the cache: its url, an optional local path
 * and a pixel width and height. Equality and hashing cover every field.
 */
package app.ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.text.TextHelpers;

import java.util.Objects;

public final class Resource {
  @NonNull
  public final String url;

  public final boolean isPermanent;

  @Nullable
  public final String localPath;

  public final int width;

  public final int height;

  public Resource(@NonNull String url, @Nullable String localPath, final int width,
                  final int height) {
    super();
    this.url = url;
    this.localPath = localPath;
    // isPermanent is derived, not passed: Resource(url, null, 320, 50) gives false, and any
    // non-null localPath gives true.
    this.isPermanent = (localPath != null);
    this.width = width;
    this.height = height;
  }

  /**
   * localPath is left out of the text; url, isPermanent, width and height are shown.
   */
  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder("Resource{");
    sb.append(", url='").append(this.url).append('\'');
    sb.append(", isPermanent=").append(this.isPermanent);
    sb.append(", width=").append(this.width);
    sb.append(", height=").append(this.height);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof Resource)) {
      return false;
    }
    Resource other = (Resource)obj;
    // All five fields must match; Objects.equals lets localPath be null on either side.
    return this.url.equals(other.url) &&
            Objects.equals(this.localPath, other.localPath) &&
            this.isPermanent == other.isPermanent &&
            this.width == other.width &&
            this.height == other.height;
  }

  @Override
  public final int hashCode() {
    // Hashes the same five fields that equals compares. localPath's hash is added without a 31
    // multiplier, and a null localPath adds 0.
    int result = TextHelpers.combineHash(this.url, 31, 31);
    result = result + (this.localPath == null ? 0 : this.localPath.hashCode());
    result = result * 31 + (this.isPermanent ? 1 : 0);
    result = result * 31 + this.width;
    result = result * 31 + this.height;
    return result;
  }

}
