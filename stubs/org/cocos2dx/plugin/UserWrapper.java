package org.cocos2dx.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cocos2d-x plugin-x's UserWrapper (which hands a user plug-in's action
 * results to the game through native code); not served by any package registry.
 * Here the results are printed and kept in {@link #results}, in order, so the example
 * and the tests can read what the game would have been told.
 */
public class UserWrapper {
    /** One reported result. */
    public static class ActionResult {
        public final InterfaceUser plugin;
        public final int code;
        public final String msg;

        ActionResult(InterfaceUser plugin, int code, String msg) {
            this.plugin = plugin;
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return code + " " + msg;
        }
    }

    /** Every result reported so far, oldest first. */
    public static final List<ActionResult> results = new ArrayList<ActionResult>();

    public static void onActionResult(InterfaceUser obj, int ret, String msg) {
        System.out.println("UserWrapper.onActionResult: " + ret + " " + msg);
        synchronized (results) {
            results.add(new ActionResult(obj, ret, msg));
        }
    }
}
