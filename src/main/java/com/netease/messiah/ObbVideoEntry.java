/*
 * Fields are public and boxed, so callers may replace them or leave them null; the constructor
 * stores its arguments unchecked.
 */
package com.netease.messiah;

/**
 * A local video stored inside an obb file: length bytes from offset of obbPath.
 */
public class ObbVideoEntry {
    public Long offset;
    public Long length;
    public String obbPath;

    public ObbVideoEntry(Long offset, Long length, String obbPath) {
        this.offset = offset;
        this.length = length;
        this.obbPath = obbPath;
    }
}
