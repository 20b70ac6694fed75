/*
 * Stand-in for the list-adapter helper's page loader (obfuscated, no registry serves it): the
 * adapter asks it for a page (numbered from 1) of pageSize rows and gets them through the callback.
 */
package com.chad.library.a.a;

public interface f<T> {
    void a(int page, int pageSize, e_2<T> callback);
}
