// Stand-in for the GDT ad SDK (an outside ad service, not rebuilt): the error that a no-fill reports.
package com.qq.e.comm.util;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The stand-in fills a request when both ids are given; else this names the empty one. */
    public static AdError ofEmptyId(String appId, String posId) {
        if (appId == null || appId.isEmpty()) return new AdError("no fill: empty app id");
        if (posId == null || posId.isEmpty()) return new AdError("no fill: empty placement id");
        return null;
    }
}
