/*
 * Runnable that defers one of four calls, chosen by kind, into Crashlytics, the Crashlytics plugin
 * or the webview plugin's client implementations. The typed constructor fixes kind 3 for
 * WebViewClientImpl, while the generic one lets callers pick the kind and pass objects that match
 * it.
 */
package com.google.firebase.crashlytics.internal.common;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.Map;

public final class WebViewRunnable implements Runnable {

  public final int kind;
  public final Object handler;
  public final Object view;
  public final Object url;

  public WebViewRunnable(WebViewClientProxyApi.WebViewClientImpl handler, WebView view, String url) {
    kind = 3;
    this.handler = handler;
    this.view = view;
    this.url = url;
  }

  /**
   * Parameter order is url then view, and run casts these fields per kind, so for kind 2 the url
   * field holds the WebView and the view field holds the WebResourceRequest.
   */
  public WebViewRunnable(Object handler, Object url, Object view, int kind) {
    this.kind = kind;
    this.handler = handler;
    this.url = url;
    this.view = view;
  }

  @Override
  public final void run() {
    // Kind 0 passes two Strings and kind 1 a Map and a TaskCompletionSource, both read from url
    // then view; every other kind, 3 included, goes to WebViewClientImpl.D with view as the
    // WebView and url as the String.
    switch (kind) {
      case 0:
        CrashlyticsCore.g((CrashlyticsCore) handler, (String) url, (String) view);
        return;
      case 1:
        FlutterFirebaseCrashlyticsPlugin.e(
            (FlutterFirebaseCrashlyticsPlugin) handler, (Map) url, (TaskCompletionSource) view);
        return;
      case 2:
        WebViewClientProxyApi.WebViewClientCompatImpl.A(
            (WebViewClientProxyApi.WebViewClientCompatImpl) handler,
            (WebView) url,
            (WebResourceRequest) view);
        return;
      default:
        WebViewClientProxyApi.WebViewClientImpl.D(
            (WebViewClientProxyApi.WebViewClientImpl) handler, (WebView) view, (String) url);
    }
  }
}
