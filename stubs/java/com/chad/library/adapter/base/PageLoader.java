/*
 * Stand-in for the list-adapter helper's page loader (no registry serves it): the
 * adapter asks it for a page (numbered from 1) of pageSize rows and gets them through the callback.
 */
package com.chad.library.adapter.base;

public interface PageLoader<T> {
    void load(int page, int pageSize, PageCallback<T> callback);
}
