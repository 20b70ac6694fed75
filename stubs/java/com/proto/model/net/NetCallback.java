/*
 * Stand-in for the network library's request callback (no registry serves the library).
 */
package com.proto.model.net;

public interface NetCallback {
    void onSuccess(NetResult result);

    void onFailure(NetResult result);

    void onProgress(int current, int total);
}
