/*
 * Forms a tree of lifecycle listeners. Each instance keeps an insertion-ordered, duplicate-free
 * set of children. Every on* method passes its arguments to each child in the order the children
 * were added, and each child passes them on to its own children. A subclass that overrides an on*
 * method stops the forwarding for that event unless it calls super. Listeners can be added or
 * removed during an event, because each event iterates over a snapshot.
 */
package com.milerix.plugin;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Receives the game activity's lifecycle events. Plug-ins extend it and hand an instance out
 * through getActivityEventListener(); PluginWrapper keeps one composite of them.
 * Every on* forwards the event to this instance's own child listeners.
 */
public class ActivityEventListener {
    /**
     * LinkedHashSet keeps the add order for dispatch and ignores a second add of the same
     * listener.
     */
    private final Set<ActivityEventListener> mListeners = new LinkedHashSet<ActivityEventListener>();

    public void addListener(ActivityEventListener listener) {
        // Null is ignored rather than stored, so dispatch never meets a null child.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ActivityEventListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Detaches only the direct children; their own children stay attached to them.
     */
    public void removeAll() {
        mListeners.clear();
    }

    // a copy, so that a child may add or remove listeners while the event goes round
    private ArrayList<ActivityEventListener> children() {
        // Because of the snapshot, a child added during an event first hears the next event, and
        // one removed during an event still gets the current one if not yet reached.
        return new ArrayList<ActivityEventListener>(mListeners);
    }

    public void onActivityCreate(Bundle savedInstanceState) {
        for (ActivityEventListener listener : children()) {
            listener.onActivityCreate(savedInstanceState);
        }
    }

    public void onActivityStart() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityResume();
        }
    }

    public void onActivityRestart() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityRestart();
        }
    }

    public void onActivityPause() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (ActivityEventListener listener : children()) {
            listener.onActivityDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ActivityEventListener listener : children()) {
            listener.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : children()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : children()) {
            listener.onNewIntent(intent);
        }
    }
}
