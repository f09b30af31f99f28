/*
 * Replacement of com.zchu.rxcache (not served): wraps request results as CacheResult under the
 * strategies this project uses (none), with only the members this project calls.
 */
package com.zchu.rxcache;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;
import com.zchu.rxcache.stategy.IStrategy;

import java.io.File;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class RxCache {
    private RxCache() {
    }

    /** Turns a source into one of CacheResult, read and written as the strategy says. */
    public <T> ObservableTransformer<T, CacheResult<T>> transformObservable(final String key, final Type type, final IStrategy strategy) {
        return new ObservableTransformer<T, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                return strategy.execute(RxCache.this, key, upstream, type);
            }
        };
    }

    /** The disk and memory settings; the strategies this project uses keep nothing, so they are not kept. */
    public static final class Builder {
        public Builder appVersion(int appVersion) {
            return this;
        }

        public Builder diskDir(File diskDir) {
            return this;
        }

        public Builder diskConverter(GsonDiskConverter diskConverter) {
            return this;
        }

        public Builder diskMax(long diskMax) {
            return this;
        }

        public Builder memoryMax(int memoryMax) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public RxCache build() {
            return new RxCache();
        }
    }
}
