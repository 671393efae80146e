package com.ad.crosspromo;

import android.app.Activity;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import promoserver.PromoServer;

/** The promo stub server on a free loopback port with the bodies posted to it, its folders and a sync against it. */
final class PromoFixture {
    static final File STUB = new File("stubs/promo");

    /** the bodies posted to the servers */
    static final List<String> posts = new CopyOnWriteArrayList<>();

    static String serve(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PromoServer.serve(server, folder).getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                if (exchange.getRequestMethod().equals("POST")) {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    posts.add(new String(body, StandardCharsets.UTF_8));
                    exchange.setStreams(new ByteArrayInputStream(body), null);
                }
                chain.doFilter(exchange);
            }

            @Override
            public String description() {
                return "keeps the posted bodies";
            }
        });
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

    /** The config of a landscape app that asks for every promo type from the url. */
    static JSONObject appJson(String url) throws JSONException {
        return new JSONObject("{orientation: 'landscape', ad_nets: {banner: ['crosspromo'], interstitial: ['crosspromo'],"
                + " rewarded_video: ['crosspromo']}}").put("crosspromo_url", url);
    }

    /** Starts a sync of the app config with standard banners. */
    static void sync(Activity activity, String url) throws JSONException {
        PartnerPromo.syncCache(activity, appJson(url), true);
    }
}
