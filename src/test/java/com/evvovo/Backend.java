package com.evvovo;

import backend.BackendServer;

import cmj.baselibrary.network.ADRetrofitClient;
import cmj.baselibrary.network.MallRetrofitClient;
import cmj.baselibrary.network.RetrofitClient;

/**
 * Points the app's three API clients at a backend: the given address, or else the backend
 * stand-in, started once on a free port of this machine.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in if no address is given; answers the address now in use. */
    public static String connect(String url) throws Exception {
        if (url == null || url.isEmpty()) {
            if (server == null) {
                server = BackendServer.start(0);
            }
            url = server.url();
        }
        RetrofitClient.resetBaseUrl(url);
        MallRetrofitClient.resetBaseUrl(url);
        ADRetrofitClient.resetBaseUrl(url);
        return url;
    }

    /** The stand-in started by connect, or null when another backend is in use. */
    public static BackendServer server() {
        return server;
    }
}
