/*
 * Reads an asset fully into memory and decodes it as UTF-8.
 */
package com.ssd.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetsUtils {
    private AssetsUtils() {}

    /**
     * The asset's whole text, read as UTF-8.
     */
    public static String getAllFileData(Context context, String name) throws IOException {
        // A missing asset throws IOException from open, which reaches the caller; the stream is
        // closed either way.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until all bytes are in, so a multi-byte character split across two 4
            // KB reads stays intact.
            return out.toString("UTF-8");
        }
    }
}
