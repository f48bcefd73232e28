// Stand-in for Firebase Crashlytics' CrashlyticsWorker: the continuations b, d, f and g exist in no
// served build. Each calls its Callable and returns the value, or runs its Runnable.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public class CrashlyticsWorker {
  public static Object b(Callable callable, Task task) throws Exception {
    return callable.call();
  }

  public static Object d(Runnable runnable, Task task) {
    runnable.run();
    return null;
  }

  public static Object f(Callable callable, Task task) throws Exception {
    return callable.call();
  }

  public static Object g(Callable callable, Task task) throws Exception {
    return callable.call();
  }
}
