/*
 * Stand-in for the list-adapter helper's page callback (obfuscated, no registry serves it):
 * the page loader answers through it, a(List) with the page's rows, a() when loading failed.
 */
package com.chad.library.a.a;

import java.util.List;

public interface e_2<T> {
    void a(List<? extends T> data);

    void a();
}
