/*
 * Stand-in for the network library's page-bound callback (no registry serves the library): it passes
 * each call on to the wrapped callback only while the owning page is alive.
 */
package com.proto.model.net;

public class NetCallbackWrapper implements NetCallback {
    private final NetCallback mCallback;
    private final PageLifecycle mOwner;

    public NetCallbackWrapper(NetCallback callback, PageLifecycle owner) {
        mCallback = callback;
        mOwner = owner;
    }

    private boolean isWanted() {
        return mCallback != null && (mOwner == null || mOwner.isAlive());
    }

    @Override
    public void onSuccess(NetResult result) {
        if (isWanted()) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(NetResult result) {
        if (isWanted()) {
            mCallback.onFailure(result);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        if (isWanted()) {
            mCallback.onProgress(current, total);
        }
    }
}
