package config;

/**
 * Server routes and page URLs. They are settings: each defaults to a path on this machine, and a run
 * may set any of them.
 */
public class RuleHolder {
    /**
     * A compile-time constant, so each default below is fixed when the class loads. Setting one
     * field changes no other field.
     */
    private static final String SERVER = "http://localhost";

    /**
     * Not final, so a run may point any route elsewhere. Code must read the field at use time, not
     * copy it early.
     */
    public static String EXCHANGE_SEARCH = SERVER + "/exchange/search";
    public static String EXCHANGE_RECORD = SERVER + "/exchange/record";
    public static String EXCHANGE_TRADE = SERVER + "/exchange/trade";
    public static String EXCHANGE_ACCOUNT = SERVER + "/exchange/account";
    public static String EXCHANGE_SELLER = SERVER + "/exchange/seller";
    public static String FAVORITE_SERVER = SERVER + "/favorite";
    public static String SERVER_URL = SERVER + "/api";

    /**
     * Pages opened in a web view. Tests compare against these fields, not literals, so a changed
     * value keeps them passing.
     */
    public static String REWARD_RULE = SERVER + "/page/reward_rule";
    public static String QA_NOTICE_URL = SERVER + "/page/qa_notice";
    public static String VIP_URL = SERVER + "/page/vip";
    public static String RECYCLE_PAGE = SERVER + "/page/recycle";
    public static String FORGET_PASSWORD_HELP_URL = SERVER + "/page/forget_password_help";
    public static String PRICE_PROTECT_RULE_URL = SERVER + "/page/price_protect_rule";
    public static String CREDIT_URL = SERVER + "/page/credit";
    public static String USER_AGREEMENT_URL = SERVER + "/page/user_agreement";
}
