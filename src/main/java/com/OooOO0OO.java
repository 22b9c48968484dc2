package com;

/**
 * The obfuscator's second string decoder (used by AonePluginManager). Every encrypted literal of
 * this copy was lost and is passed in as "", so it hands its argument back unchanged.
 */
public class OooOO0OO {

    public static String OooOOoo0oo(String str) {
        return str;
    }
}
