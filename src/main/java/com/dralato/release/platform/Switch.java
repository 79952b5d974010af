/*
 * Fixed switch: isID parses the literal "false", so it always returns false.
 */
package com.dralato.release.platform;

public class Switch {
    public static boolean isID(){
        return Boolean.valueOf("false");
    }

}
