package com.ll.llgame.account;

import com.proto.message.service.VipServiceConfig;

import java.util.List;

/**
 * The customer-service settings per VIP level and the default one; null until the server sends them.
 */
public class ServiceConfigs {
    /**
     * Both fields are plain statics that stay null until the server's settings arrive. Readers
     * must check for null.
     */
    public static List<VipServiceConfig> vipConfigs;
    public static VipServiceConfig defaultConfig;
}
