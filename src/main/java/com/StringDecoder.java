package com;

/**
 * The obfuscator's string decoder. Every encrypted literal of this copy was lost and is passed
 * in as "", so the decoder hands its argument back unchanged.
 */
public class StringDecoder {

    public static String decode(String str) {
        return str;
    }
}
