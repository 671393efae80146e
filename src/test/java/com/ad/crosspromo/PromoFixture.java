package com.ad.crosspromo;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import promoserver.PromoServer;

/** The promo stub server on a free loopback port, its folders and a sync against it. */
final class PromoFixture {
    static final File STUB = new File("stubs/promo");

    static String serve(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PromoServer.serve(server, folder);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/banners";
    }

    /** A server folder with the given settings and these files of the stub's folder. */
    static File folder(File dir, String settings, String... files) throws IOException {
        Files.write(new File(dir, "settings.json").toPath(), settings.getBytes("UTF-8"));
        for (String file : files) {
            Files.copy(new File(STUB, file).toPath(), new File(dir, file).toPath());
        }
        return dir;
    }

    /** Starts a sync of a landscape app with standard banners that asks for every promo type. */
    static void sync(Activity activity, String url) throws JSONException {
        PartnerPromo.syncCache(activity, new JSONObject("{orientation: 'landscape', ad_nets: {banner: ['crosspromo'],"
                + " interstitial: ['crosspromo'], rewarded_video: ['crosspromo']}}").put("crosspromo_url", url), true);
    }

    static File cache(Activity activity) {
        return activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
    }
}
