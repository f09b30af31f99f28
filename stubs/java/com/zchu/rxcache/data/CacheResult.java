/*
 * Replacement of com.zchu.rxcache (not served): wraps request results as CacheResult under the
 * strategies this project uses (none), with only the members this project calls.
 */
package com.zchu.rxcache.data;

/** A request's result as the cache hands it on. */
public class CacheResult<T> {
    private final T data;

    public CacheResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
