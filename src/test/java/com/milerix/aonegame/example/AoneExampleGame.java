package com.milerix.aonegame.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.UserAonegame;

import java.util.Hashtable;

/**
 * A cocos2d-x game's Activity, doing the plugin-x host's part and no more: it loads the
 * Aone user plug-in with itself, forwards its lifecycle to the plug-ins through
 * PluginWrapper's listener, and asks the plug-in to init (from assets/aonesdk.json) and log in.
 * The results come back through UserWrapper.onActionResult. Started by AoneExample.
 */
public class AoneExampleGame extends Activity {
    UserAonegame mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = new UserAonegame(this);
        PluginWrapper.getActivityEventListener().onActivityCreate(savedInstanceState);
        mUser.configDeveloperInfo(new Hashtable<String, String>());
        mUser.login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginWrapper.getActivityEventListener().onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginWrapper.getActivityEventListener().onActivityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginWrapper.getActivityEventListener().onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginWrapper.getActivityEventListener().onActivityResult(requestCode, resultCode, data);
    }
}
