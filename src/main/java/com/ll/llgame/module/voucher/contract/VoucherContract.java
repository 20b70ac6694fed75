package com.ll.llgame.module.voucher.contract;

/**
 * What the voucher list needs from its screen.
 */
public interface VoucherContract {

    /**
     * The game whose vouchers are listed: its name and package name, read for the list items and
     * the stats.
     */
    interface AppInfo {

        String getAppName();

        /**
         * The game's package name, as distinct from its display name.
         */
        String getPkgName();
    }
}
