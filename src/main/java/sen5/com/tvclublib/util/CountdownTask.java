/*
 * Runs onFinished once countDown has been called as often as the count given at construction;
 * synchronization keeps concurrent decrements from being lost.
 */
package sen5.com.tvclublib.util;

public abstract class CountdownTask {

  private final static String LOG_TAG = CountdownTask.class.getSimpleName();

  private volatile int remaining = 0;

  public abstract void onFinished();

  public CountdownTask(int requestCount) {
    this.remaining = requestCount;
  }

  public synchronized void countDown() {
    remaining--;
    if (remaining <= 0) {
      onFinished();
    }
  }
}
