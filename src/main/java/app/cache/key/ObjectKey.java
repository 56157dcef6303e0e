/*
 * Wraps any non-null object as a Glide cache key. Equality and hash code defer to the wrapped
 * object, while the disk key is built from its toString text.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * A key that wraps an {@link Object}.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // checkNotNull throws on null, so no later method needs a null guard.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Objects whose toString text matches give the same disk digest, even if equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }
}
