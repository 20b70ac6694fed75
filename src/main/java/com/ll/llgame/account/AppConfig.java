package com.ll.llgame.account;

import com.proto.common.CommonProto;

/**
 * The app's switches and product settings. The server may change the switches at run time.
 */
public class AppConfig {
    /**
     * These are plain static fields with no listener. A change made at run time is seen only by
     * code that reads the field after the change.
     */
    public static boolean isAuditing = false;
    public static boolean isHideExchange = false;
    public static boolean isDebug = false;
    public static boolean hideTabEntrance = false;
    public static boolean isTestMode = false;

    /**
     * Ids of the entrances that the mine page shows: messages, comments, Q&A and favorites, the
     * ones whose screens the app has.
     */
    public static int[] mineEntranceIds = {1, 2, 5, 7};

    /** This build's product. */
    public static class Info {
        /**
         * The product defaults to PI_LiuLiu_APP. packageIds starts empty, never null.
         */
        public static CommonProto.ProductId productId = CommonProto.ProductId.PI_LiuLiu_APP;
        public static String storeExtra = "";
        public static int[] packageIds = new int[0];
        public static int packageId;
    }
}
