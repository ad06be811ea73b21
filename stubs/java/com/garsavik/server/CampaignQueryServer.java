// Stand-in for the game maker's campaign-query server (not rebuilt): on loopback, it answers whether a device id
// is one of the campaign installs that it is given, as {"campaign":true|false}.
package com.garsavik.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CampaignQueryServer {
    public final Set<String> campaignDeviceIds = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public CampaignQueryServer(int port, Collection<String> campaignDeviceIds) throws IOException {
        this.campaignDeviceIds.addAll(campaignDeviceIds);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String deviceId = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("device_id=")) {
                    deviceId = URLDecoder.decode(pair.substring("device_id=".length()), StandardCharsets.UTF_8);
                }
            }
            byte[] body = ("{\"campaign\":" + this.campaignDeviceIds.contains(deviceId) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
