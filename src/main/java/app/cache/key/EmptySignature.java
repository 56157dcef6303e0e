package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that is empty and does not contribute
 * to the key.
 */
public final class EmptySignature implements Key {
  /**
   * Shared instance. Because equals and hashCode are not overridden, an EmptySignature equals only
   * itself.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
      return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
      return "EmptySignature";
  }
}
