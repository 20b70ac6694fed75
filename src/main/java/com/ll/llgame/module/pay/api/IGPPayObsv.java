package com.ll.llgame.module.pay.api;

/**
 * Observes the payments made from the wallet.
 */
public interface IGPPayObsv {
}
