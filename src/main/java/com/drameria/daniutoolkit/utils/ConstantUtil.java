/*
 * Holds mutable static settings shared across the app. The URLs are read at each use, so changing
 * them, as the tests do, redirects later requests.
 */
package com.drameria.daniutoolkit.utils;

public class ConstantUtil {
    /** Set at start from the stored remove_ad flag. */
    public static boolean IS_REMOVE_AD_SUCCESS = false;
    /** The weather server, asked with the city appended; its stand-in (stubs/weather) runs on this machine. */
    public static String WEATHER_URL = "http://127.0.0.1:8765/weather?city=";
    /** The file that DownloadUtil fetches at start, served by the same stand-in. */
    public static String DOWNLOAD_URL = "http://127.0.0.1:8765/files/download.txt";
}
