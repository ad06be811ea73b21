/*
 * Builds a request, sets its application context, gathers a data map, and passes the request on
 * only when a check on both succeeds.
 */
package com.appsflyer.internal;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import com.appsflyer.AFLogger;

final class ae$2$2 implements Runnable {
    private ae$2 collectorTask;

    ae$2$2(ae$2 collectorTask) {
        this.collectorTask = collectorTask;
    }

    @Override
    public final void run() {
        try {
            g request = new bh();
            Context context = collectorTask.this$0.setImeiData;
            if (context != null) {
                // Left unset when the stored context is null.
                request.valueOf = (Application) context.getApplicationContext();
            }
            ae collector = collectorTask.this$0;
            Map<String, Object> data = ae.values(collector.setImeiData);
            // The second call runs only if this returns true.
            if (ae.access$29800(collector, request, data)) {
                ae.access$30100(collectorTask.this$0, request);
            }

        } catch (Throwable th) {
            // Any throwable is logged, so nothing escapes run().
            AFLogger.AFInAppEventType(th.getMessage(), th);
        }
    }
}
