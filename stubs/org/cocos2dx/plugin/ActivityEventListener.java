package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for cocos2d-x plugin-x's ActivityEventListener (the host forwards the game
 * activity's lifecycle to plug-ins through it); not served by any package registry.
 * A composite: each call fans out to this instance's own children.
 */
public class ActivityEventListener {
    private final Set<ActivityEventListener> mListeners = new LinkedHashSet<ActivityEventListener>();

    public void addListener(ActivityEventListener listener) {
        mListeners.add(listener);
    }

    public void onActivityCreate(Bundle savedInstanceState) {
        for (ActivityEventListener listener : mListeners) {
            listener.onActivityCreate(savedInstanceState);
        }
    }

    public void onActivityDestroy() {
        for (ActivityEventListener listener : mListeners) {
            listener.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResume() {
        for (ActivityEventListener listener : mListeners) {
            listener.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (ActivityEventListener listener : mListeners) {
            listener.onActivityPause();
        }
    }
}
