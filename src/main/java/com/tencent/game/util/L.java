/*
 * Writes debug messages to logcat at error level under the DEVLOG tag while DEBUG is set.
 */
package com.tencent.game.util;

import android.util.Log;

public class L {

    private static boolean DEBUG = true;


    public static void i(String msg){
        if(DEBUG){
            Log.e("DEVLOG",msg);
        }
    }

}
