/*
 * Mutable value object describing how one request is cached through RxCache. It has public fields,
 * and the no-argument constructor leaves cacheKey, type and strategy null and isInterceptRequest
 * false for callers to fill in.
 */
package com.ralnonia.baselibrary.frame.net.cache;

import com.zchu.rxcache.stategy.IStrategy;

import java.lang.reflect.Type;

public final class CachePolicy {
    public String    cacheKey;//存储缓存的名称
    public Type      type;//此缓存的对象类型
    public IStrategy strategy;//缓存策略
    public boolean   isInterceptRequest;//是否需要截流网络请求，即如果有缓存的话则不会再次访问网络


    public CachePolicy() {
    }

    public CachePolicy(String cacheKey, Type type, IStrategy strategy, boolean isInterceptRequest) {
        this.cacheKey = cacheKey;
        this.type = type;
        this.strategy = strategy;
        this.isInterceptRequest = isInterceptRequest;
    }
}
