package com;

/**
 * Decodes the SDK's encoded string literals. The literals are passed in plain (all ""), so the
 * decoder hands its argument back unchanged.
 */
public class StringDecoder {

    public static String decode(String str) {
        return str;
    }
}
