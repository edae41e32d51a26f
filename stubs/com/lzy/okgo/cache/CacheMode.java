// Replacement for OkGo's cache modes (see OkGo.java): requests are never cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
