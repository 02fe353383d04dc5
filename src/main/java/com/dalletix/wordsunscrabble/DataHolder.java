/*
 * Keeps one word list in a single shared enum instance. getData hands the list out once and clears
 * it, so a second call returns null until setData is called again.
 */
package com.dalletix.wordsunscrabble;

import java.util.ArrayList;

public enum DataHolder {

    INSTANCE;

    private ArrayList<String> mObjectList;
    public static boolean hasData() {
        return INSTANCE.mObjectList != null;
    }
    public static void setData (final ArrayList<String> objectList) {
        INSTANCE.mObjectList = objectList;
    }
    public static ArrayList<String> getData() {
        final ArrayList<String> objectList = INSTANCE.mObjectList;
        INSTANCE.mObjectList = null;
        return objectList;
    }

}
