// Stand-in for the fairy plug-in loader's FileUtil (limpoxe): copies a stream into a file.
package com.limpoxe.fairy.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** Writes the whole stream to dest (making its folder) and closes the stream; false if that fails. */
    public static boolean copyFile(InputStream source, String dest) {
        try {
            File file = new File(dest);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = source.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                source.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy to " + dest + " failed", e);
            return false;
        }
    }
}
