// Stand-in for the Google Play Store behind Play Billing (a billing service, not rebuilt), one per app: its
// products (stubs/play_store.csv), what the user owns, and the test's own calls that pay the next billing flow
// or drop the connections. Unpaid unless a test's own call pays.
package com.android.billingclient.api;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PlayStore {
    private static PlayStore instance;

    private final Context app;
    final List<SkuDetails> products = new ArrayList<>();
    final List<Purchase> owned = new ArrayList<>();
    final List<BillingClient> clients = new ArrayList<>();
    boolean payNextFlow;
    int orders;

    private PlayStore(Context app) {
        this.app = app;
        try {
            for (String line : Files.readAllLines(Paths.get("stubs", "play_store.csv"))) {
                if (!line.startsWith("#")) products.add(new SkuDetails(line.split(",")));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PlayStore of(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new PlayStore(app);
        return instance;
    }

    // A test's own call: the user pays in the next billing flow.
    public void payNextFlow() {
        payNextFlow = true;
    }

    // A test's own call: the store's service drops every connection.
    public void dropConnections() {
        for (BillingClient client : clients) client.disconnect();
    }
}
