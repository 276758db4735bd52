/*
 * Copies bundled asset files onto storage, streaming them through an 8 KB buffer and overwriting
 * any existing file of the same name.
 */
package com.lanremex.podsFine.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PodFileUtil {

    /**
     * Copies an asset into destDir under the asset's own file name, e.g. "oflogo/logo_h240.bin"
     * becomes destDir/logo_h240.bin.
     */
    public static void copAssetFile(AssetManager assetManager, String assetPath, String destDir) {
        File dir = new File(destDir);
        dir.mkdirs();
        File out = new File(dir, new File(assetPath).getName());
        try (InputStream in = assetManager.open(assetPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partial output so no truncated file is left behind. The
            // failure is only logged, and the caller is not told.
            out.delete();
        }
    }
}
