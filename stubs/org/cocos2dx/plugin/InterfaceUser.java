package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Stand-in for cocos2d-x plugin-x's InterfaceUser (the user plug-in interface the
 * plugin-x host loads UserAonegame through); not served by any package registry.
 * Only the methods UserAonegame implements.
 */
public interface InterfaceUser {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void login();

    void logout();

    boolean isLogined();

    String getSessionID();

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();

    String getUId();
}
