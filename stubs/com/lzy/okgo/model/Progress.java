// Replacement for OkGo's download progress (see OkGo.java).
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
