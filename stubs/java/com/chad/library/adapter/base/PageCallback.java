/*
 * Stand-in for the list-adapter helper's page callback (no registry serves it): the page
 * loader answers through it, onSuccess(List) with the page's rows, onFailure() when loading failed.
 */
package com.chad.library.adapter.base;

import java.util.List;

public interface PageCallback<T> {
    void onSuccess(List<? extends T> data);

    void onFailure();
}
