/*
 * Glide cache key built from a string plus an integer version. equals and hashCode both use the
 * pair, and the disk-cache digest receives the version bytes followed by the string bytes.
 */
package com.jalmevel.android.common.clients.view.fragment;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

final class ResourceCacheKey implements Key {

    private String cacheKey;

    private int version;

    public ResourceCacheKey(String cacheKey, int version) {
        this.version = version;
        this.cacheKey = cacheKey;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ResourceCacheKey) {
            final ResourceCacheKey other = (ResourceCacheKey) object;
            return this.version == other.version && this.cacheKey.equals(other.cacheKey);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The sum stays consistent with equals, because equal keys have the same string hash and
        // the same version.
        return this.cacheKey.hashCode() + this.version;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        final byte[] cacheKeyBytes = this.cacheKey.getBytes();
        // The full array is digested, padding included. For "abc" with version 2, the array holds
        // 35 bytes: 4 version bytes, 3 string bytes and 28 trailing zeros.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(cacheKeyBytes.length + 32);
        byteBuffer.putInt(this.version);
        byteBuffer.put(cacheKeyBytes);
        messageDigest.update(byteBuffer.array());
    }
}
