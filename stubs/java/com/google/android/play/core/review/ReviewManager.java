// Stand-in for Play In-App Review's ReviewManager (a store service, not rebuilt): the store shows its own card
// and tells nothing of what the user did, so both tasks complete.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        Log.d("PlayReview", "requestReviewFlow");
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d("PlayReview", "launchReviewFlow");
        return new Task<>(null);
    }
}
