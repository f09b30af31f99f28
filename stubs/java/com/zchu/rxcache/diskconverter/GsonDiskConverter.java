/*
 * Replacement of com.zchu.rxcache (not served): wraps request results as CacheResult under the
 * strategies this project uses (none), with only the members this project calls.
 */
package com.zchu.rxcache.diskconverter;

/** Names Gson as the disk format; no strategy this project uses writes to disk. */
public class GsonDiskConverter {
}
