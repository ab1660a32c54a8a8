/*
 * Returns PayPal client ids as fixed constants: getConfigSandBoxClientId for the sandbox
 * environment and getConfigClientIdLive for production.
 */
package com.allavex.borderless.common.appConfig;

public class PayPalConf {

    //沙箱CLIENT ID
    private static final String CONFIG_CLIENT_ID_SANDBOX = "YOUR_PAYPAL_SANDBOX_CLIENT_ID";
    //生产环境CLIENT ID
    private static final String CONFIG_CLIENT_ID_LIVE = "YOUR_PAYPAL_LIVE_CLIENT_ID";


    public static String getConfigClientIdLive() {
        return CONFIG_CLIENT_ID_LIVE;
    }

    public static String getConfigSandBoxClientId() {
        return CONFIG_CLIENT_ID_SANDBOX;
    }
}
