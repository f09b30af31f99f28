/*
 * Replacement of com.zchu.rxcache (not served): wraps request results as CacheResult under the
 * strategies this project uses (none), with only the members this project calls.
 */
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class CacheStrategy {
    private CacheStrategy() {
    }

    /** No cache: each result comes from the source, wrapped as it is. */
    public static IStrategy none() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
                return source.map(new Function<T, CacheResult<T>>() {
                    @Override
                    public CacheResult<T> apply(T data) {
                        return new CacheResult<>(data);
                    }
                });
            }
        };
    }
}
