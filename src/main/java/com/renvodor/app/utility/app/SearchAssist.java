/*
 * Static search text shared by the search pages, empty until set.
 */
package com.renvodor.app.utility.app;

/**
 * The search text the search pages share; SearchFragment sets it before asking them to load.
 */
public class SearchAssist {
    public static String searchText = "";
}
