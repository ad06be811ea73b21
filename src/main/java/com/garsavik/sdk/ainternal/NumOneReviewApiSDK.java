/*
 * Asks Google Play to show its in-app review dialog. init stores the activity and context, and
 * reviewApi requests review info and, once that succeeds, launches the flow over the stored
 * activity. Results are only written to the log and nothing is returned to the caller.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;


public class NumOneReviewApiSDK {

    public Activity activity;
    public Context context;

    public void init(Activity _activity, Context _context) {
        activity = _activity;
        context = _context;
    }

    public void reviewApi() {
        // Uses the context stored by init, so init must run first.
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> handleReviewRequest(manager, task));
    }

    private void handleReviewRequest(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // The ReviewInfo from the finished request goes straight to launchReviewFlow, which
            // takes the activity rather than just the context.
            Task<Void> flowtask = manager.launchReviewFlow(activity, reviewInfo);
            flowtask.addOnCompleteListener(task1 -> {
                Log.d("ReviewApiSDK", "flowtask: ok");
            });
            flowtask.addOnFailureListener(task1 -> Log.d("ReviewApiSDK", "failtask"));
            flowtask.addOnSuccessListener(unused -> Log.d("ReviewApiSDK", "successtask"));
        } else {
            // The exception or its message may be null, and Log.e takes no null message.
            Log.e("ReviewApiSDK:", String.valueOf(task.getException()));
        }
    }
}
