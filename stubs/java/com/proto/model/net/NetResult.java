/*
 * Stand-in for the network library's request result (no registry serves the library): the decoded
 * reply message as data, and the error code of a failed request.
 */
package com.proto.model.net;

public class NetResult {
    public Object data;

    private final int mCode;

    NetResult(Object data, int code) {
        this.data = data;
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
