/*
 * Callback pair a permission guide calls back through: one for allow, one for deny.
 */
package com.ll.llgame.view.widget.permission;

public interface PermissionGuideListener {
    void onAllow();

    void onDeny();
}
