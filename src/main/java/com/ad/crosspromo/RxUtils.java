/*
 * Wraps the promo service's HTTP calls as lazy Rx sources: POST sends a JSON body and emits the
 * UTF-8 response text, and download streams a URL into a file through a sibling ".part" file.
 * Neither opens a connection until subscribed, and both close their streams and disconnect before
 * ending, so each subscription is one self-contained request. Both share copy, which moves bytes
 * without closing either stream.
 */
package com.ad.crosspromo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Completable;
import rx.Observable;

/**
 * Rx wrappers of the promo service's requests
 */
final class RxUtils {

    static final class Network {

        /**
         * Posts the JSON body and emits the response text. The request runs on each subscription,
         * so a retry sends it again.
         */
        static Observable<String> POST(String url, String body) {
            return Observable.fromCallable(() -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    // Must be set before getOutputStream, which refuses to give a request body on
                    // a connection without output.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    // HttpURLConnection throws here for an error status such as 404 or 500, so the
                    // Observable ends in an error instead of emitting the error page.
                    try (InputStream in = connection.getInputStream()) {
                        copy(in, text);
                    }
                    return text.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            });
        }

        /**
         * Writes the body into a temporary file that is renamed to the file once complete, so a
         * failed download leaves no file behind.
         */
        static Completable download(String url, File file) {
            return Completable.fromCallable(() -> {
                // For /cache/a.mp4 the body first goes to /cache/a.mp4.part, and the target path
                // is touched only by the rename below.
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The try closes both streams before the rename, so the part file is complete on
                // disk when it gets its final name.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    copy(in, out);
                } catch (IOException e) {
                    part.delete();
                    throw e;
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(file)) {
                    part.delete();
                    throw new IOException("can't rename " + part + " to " + file);
                }
                return file;
            });
        }

        /**
         * Copies in 8 KB reads until read returns -1; the caller opens and closes both streams.
         */
        private static void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
