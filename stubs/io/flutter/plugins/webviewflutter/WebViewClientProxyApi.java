// Stand-in for the WebView plugin's web view clients (served by no registry): each call logs its
// name and arguments.
package io.flutter.plugins.webviewflutter;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClientProxyApi {
  /**
   * The real classes extend WebViewClient; these stubs do not.
   */
  public static class WebViewClientImpl {
    public static void D(WebViewClientImpl client, WebView view, String url) {
      Log.i("WebViewClientImpl", "D " + client + " " + view + " " + url);
    }
  }

  public static class WebViewClientCompatImpl {
    public static void A(WebViewClientCompatImpl client, WebView view, WebResourceRequest request) {
      Log.i("WebViewClientCompatImpl", "A " + client + " " + view + " " + request);
    }
  }
}
