/*
 * Callback that AdjustSdk registers with Adjust; it is called with each changed attribution.
 */
package com.garsavik.sdk.nsdk;

import com.adjust.sdk.AdjustAttribution;

public interface AdjustListener {
    void attributionChangedSucceeded(AdjustAttribution attribution);
}
