// Stand-in for Adjust's attribution: the network that the install came from.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;

    @Override
    public String toString() {
        return "network=" + network;
    }
}
