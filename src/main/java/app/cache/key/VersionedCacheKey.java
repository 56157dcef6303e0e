/*
 * Cache key made of a string, a timestamp and a revision number. All three must match for
 * equality, and all three feed the disk digest, so changing either number produces a separate
 * cache entry for the same string.
 */
package app.cache.key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class VersionedCacheKey implements Key {
    @NonNull
    public final String key;
    public final long timestamp;
    public final int revision;

    public VersionedCacheKey(@Nullable String key, long timestamp, int revision) {
        // A null key becomes empty text, so key is never null in equals, hashCode or the digest.
        this.key = key == null ? "" : key;
        this.timestamp = timestamp;
        this.revision = revision;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VersionedCacheKey that = (VersionedCacheKey) o;

        if (timestamp != that.timestamp) return false;
        if (revision != that.revision) return false;
        if (!key.equals(that.key)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + revision;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes 12 bytes, the 8-byte timestamp then the 4-byte revision, before the key's text
        // bytes, so identical strings with different versions digest differently.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE).putLong(timestamp).putInt(revision).array());
        messageDigest.update(key.getBytes(Key.CHARSET));
    }
}
