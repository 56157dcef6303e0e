/*
 * Checks equality, hashCode and disk-cache digests of the Glide keys in app.cache.key, hashing
 * what each key writes in updateDiskCacheKey.
 */
package app.cache.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.bumptech.glide.load.Key;

import org.junit.Test;

import java.security.MessageDigest;

/** The image cache keys compare and digest by their parts. */
public class CacheKeyTest {

    /**
     * Feeds the key into a fresh SHA-256 digest, so two keys give equal arrays here when they
     * write the same bytes.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void versionedKeyComparesByItsParts() throws Exception {
        VersionedCacheKey key = new VersionedCacheKey("avatar", 1000L, 1);
        assertEquals(key, new VersionedCacheKey("avatar", 1000L, 1));
        assertEquals(key.hashCode(), new VersionedCacheKey("avatar", 1000L, 1).hashCode());
        assertNotEquals(key, new VersionedCacheKey("avatar", 1000L, 2));
        assertNotEquals(key, new VersionedCacheKey("avatar", 1001L, 1));
        // A null name and an empty name make equal keys, so the key treats them alike.
        assertEquals(new VersionedCacheKey(null, 0, 0), new VersionedCacheKey("", 0, 0));
        assertArrayEquals(digest(key), digest(new VersionedCacheKey("avatar", 1000L, 1)));
        assertFalse(java.util.Arrays.equals(digest(key), digest(new VersionedCacheKey("avatar", 1000L, 2))));
    }

    @Test
    public void objectKeyComparesByItsObject() throws Exception {
        assertEquals(new ObjectKey("url"), new ObjectKey("url"));
        assertNotEquals(new ObjectKey("url"), new ObjectKey("other"));
        // ObjectKey on a string writes that string's UTF-8 bytes. EmptySignature writes nothing,
        // so its digest equals the digest of no input.
        assertArrayEquals(digest(new ObjectKey("url")), MessageDigest.getInstance("SHA-256").digest("url".getBytes("UTF-8")));
        assertArrayEquals(digest(EmptySignature.getInstance()), MessageDigest.getInstance("SHA-256").digest());
    }
}
