/*
 * Stand-in for the string decoder, which is not part of this project. By the owner's rule the
 * strings that the code hides are not decoded and no working decoder is written, so every call
 * gives the empty string.
 */
package com.common;

public class decrypt_string {

    public static String decrypt(int[] data) {
        return "";
    }
}
