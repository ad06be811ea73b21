package com.garsavik.sdk.nsdk;

// Answer of the campaign query: onSuccess when the install came from a campaign.
public interface AdjustIdQueryListener {
    /**
     * Called on the main looper when the server answers with campaign true.
     */
    void onSuccess();

    /**
     * Called on the main looper for an unreachable server or any answer that is not campaign true.
     */
    void onFail();
}
