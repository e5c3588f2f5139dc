/*
 * Fetches one file over the network synchronously and saves it in the app's private files
 * directory.
 */
package com.drameria.daniutoolkit.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadUtil {

    /** Downloads the file at ConstantUtil.DOWNLOAD_URL into the app's files folder, under its own name. */
    public static void download(Context context) throws IOException {
        URL url = new URL(ConstantUtil.DOWNLOAD_URL);
        InputStream in = url.openStream();
        try {
            // The saved name is the last segment of the URL path, so a path ending in download.txt
            // is saved as download.txt, and REPLACE_EXISTING overwrites an earlier copy.
            Files.copy(in, new File(context.getFilesDir(), new File(url.getPath()).getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }
}
