/*
 * Keeps one identifier string in a text file in a fixed folder on external storage and reads it
 * back. saveUuid2File overwrites that file on each call, so only the latest value is kept. Both
 * methods catch and print every exception instead of throwing.
 */
package com.ralnonia.wandeduo.ad.oaid;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    private static String mSavePath = Environment.getExternalStorageDirectory() + "/00QB/uu/";

    public static void saveUuid2File(String uuid) {
        // A null or empty value is not written, so an existing stored value is not replaced with
        // blank text.
        if (!TextUtils.isEmpty(uuid)) {
            try {
                File file = new File(mSavePath);
                if (!file.exists()) file.mkdirs();
                // FileWriter without the append flag truncates the file, so each save replaces the
                // previous contents.
                FileWriter fileWriter = new FileWriter(mSavePath + "recently.txt");
                fileWriter.write(uuid);
                fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String loadFile() {
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(mSavePath + "recently.txt");
            InputStream conf = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(conf, "GBK");
            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine drops line breaks, so a file with several lines comes back joined without
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            conf.close();
        } catch (Exception e) {
            // A missing file or read error ends here, and the method returns what was gathered so
            // far. When the file does not exist, that is an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
