/*
 * Stand-in for the network library's page-lifecycle hook (no registry serves the library): a page that
 * owns requests tells whether it is still alive, so callbacks for a dead page are dropped.
 */
package com.proto.model.net;

public interface PageLifecycle {
    boolean isAlive();
}
