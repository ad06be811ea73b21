// Stand-in for AppsFlyer's launch collector task: runs the launch (ae$2$2) on a worker thread. It holds no
// anonymous or inner class, whose javac name would clash with ae$2$2.
package com.appsflyer.internal;

public class ae$2 implements Runnable {
    public final ae this$0;

    public ae$2(ae collector) {
        this$0 = collector;
    }

    @Override
    public void run() {
        new Thread(new ae$2$2(this)).start();
    }
}
