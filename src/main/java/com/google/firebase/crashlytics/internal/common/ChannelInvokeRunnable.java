/*
 * Runnable that either forwards an owner, a name and a string to CrashlyticsCore.k, or invokes a
 * method on a ChannelHandler's MethodChannel, logging a warning instead when that channel is null.
 */
package com.google.firebase.crashlytics.internal.common;

import channelplugin.ChannelHandler;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public final class ChannelInvokeRunnable implements Runnable {

  public final int kind;
  public final Object owner;
  public final String methodName;
  /**
   * Cast to String for kind 0 and to HashMap otherwise, so the caller must pass the type that
   * matches the kind.
   */
  public final Serializable arguments;

  public ChannelInvokeRunnable(Object owner, String methodName, Serializable arguments, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.methodName = methodName;
    this.arguments = arguments;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        CrashlyticsCore.k((CrashlyticsCore) owner, methodName, (String) arguments);
        return;
      default:
        ChannelHandler handler = (ChannelHandler) owner;

        MethodChannel channel = handler.channel;

        // A null channel is treated as closed: no method is invoked, and only a warning naming the
        // method is logged.
        if (channel != null) {
          channel.invokeMethod(methodName, (HashMap) arguments);
        } else {
          handler.log(
              ChannelHandler.LogLevel.WARNING,
              "invokeMethodUIThread: tried to call method on closed channel: " + methodName);
        }
    }
  }
}
