/*
 * Stores, in a private preferences file, the last recorded file name and a timestamp kept per
 * name, and reads that timestamp back.
 */
package com.garretix.baselibrary.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class OcCache {

   private static final String FILE_SAVE_NAME="fileSave";
   private static final String FILE_NAME="fileName";
   private static final String FILE_TIME="fileTime";

    public static void setFileNameAndTime(Context context,String name,long time){
        SharedPreferences mySharePreferences =
                context.getSharedPreferences(FILE_SAVE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString(FILE_NAME,name);
        // The time key is FILE_TIME followed by the name, so each name keeps its own value while
        // FILE_NAME holds only the latest name.
        editor.putLong(FILE_TIME+name,time);
        editor.apply();
    }

    public static long getFileTime(Context context,String name){

        SharedPreferences mySharePreferences =
                context.getSharedPreferences(FILE_SAVE_NAME, Context.MODE_PRIVATE);
       // Returns 0 when no time was stored for this name.
       return   mySharePreferences.getLong(FILE_TIME+name,0);

    }
}
