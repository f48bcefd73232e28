/*
 * Multipurpose callback object: kind selects a plugin message handler in onMessage, onSuccess
 * restarts location updates, and then delegates to CrashlyticsWorker.b. sendRequest uploads a data
 * transport request over HTTP, POSTing the gzip-compressed encoded body and turning the status
 * code, redirect location or parsed response body into a TransportBackend.Response. Failures while
 * opening the connection or writing the body become synthetic 500 or 400 responses, while
 * IOExceptions raised after the body is written reach the caller.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.googlemaps.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiJavaScriptChannel;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import locationclient.LocationUpdateClient;

import transport.TransportBackend;

import transportlog.TransportLog;

import upload.UploadResponse;

public final class TransportListener
    implements Continuation, OnSuccessListener, BasicMessageChannel.MessageHandler {

  public final int kind;
  public final Object target;

  public TransportListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Writes the gzip-compressed, encoded request body to the request's URL.
   *
   * @param requestData contains the request body, a target URL and an optional API key.
   * @return the status code with the redirect URL or the next request delay from the response;
   *     400 if the request could not be encoded, 500 if no connection could be opened.
   */
  public TransportBackend.Response sendRequest(Object requestData) throws IOException {
    TransportBackend.Request request = (TransportBackend.Request) requestData;
    TransportBackend backend = (TransportBackend) target;
    URL url = request.url;
    String tag = TransportLog.tag("CctTransportBackend");
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format("Making request to: %s", url));
    }
    // openConnection does not connect yet; the connection is made in getOutputStream below, which
    // is why connect failures are caught in that block.
    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
    // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
    connection.setConnectTimeout(30000);
    connection.setReadTimeout(backend.readTimeout);
    connection.setDoOutput(true);
    // Redirects are not followed automatically, so 301, 302 and 307 reach the status check below
    // and are returned to the caller.
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
    // These headers announce a gzip-compressed JSON body, matching the GZIPOutputStream wrapping
    // below, and allow a gzip-encoded response.
    connection.setRequestProperty("Content-Encoding", "gzip");
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setRequestProperty("Accept-Encoding", "gzip");
    String apiKey = request.apiKey;
    if (apiKey != null) {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey);
    }

    try (OutputStream outputStream = connection.getOutputStream();
        OutputStream stream = new GZIPOutputStream(outputStream)) {
      backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
    } catch (ConnectException | UnknownHostException e) {
      TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
      return new TransportBackend.Response(500, null, 0L);
    } catch (EncodingException | IOException e) {
      TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
      return new TransportBackend.Response(400, null, 0L);
    }

    // Reading the status completes the exchange; an IOException from here on is not caught and
    // propagates to the caller.
    int responseCode = connection.getResponseCode();
    String statusTag = TransportLog.tag("CctTransportBackend");
    if (Log.isLoggable(statusTag, Log.INFO)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode));
    }
    TransportLog.debug(
        "CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
    TransportLog.debug(
        "CctTransportBackend",
        "Content-Encoding: %s",
        connection.getHeaderField("Content-Encoding"));

    // For a redirect the Location header becomes the response URL; a missing or malformed header
    // makes new URL throw MalformedURLException.
    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
      String location = connection.getHeaderField("Location");
      return new TransportBackend.Response(responseCode, new URL(location), 0L);
    }
    // Any other status besides 200, including other 2xx codes, returns a zero delay without
    // reading the body.
    if (responseCode != 200) {
      return new TransportBackend.Response(responseCode, null, 0L);
    }

    // The body is decompressed only when the server reports gzip encoding; otherwise the raw
    // stream is parsed.
    try (InputStream inputStream = connection.getInputStream();
        InputStream stream =
            "gzip".equals(connection.getHeaderField("Content-Encoding"))
                ? new GZIPInputStream(inputStream)
                : inputStream) {
      // The delay before the next request is the nextRequestWaitMillis value that
      // UploadResponse.parse reads from the body.
      long nextRequestMillis =
          UploadResponse.parse(new BufferedReader(new InputStreamReader(stream)))
              .nextRequestWaitMillis;
      return new TransportBackend.Response(responseCode, null, nextRequestMillis);
    }
  }

  @Override
  public void onMessage(Object message, BasicMessageChannel.Reply reply) {
    // Kinds 2 through 11 go to specific plugin helpers; 0, 1 and values above 11 fall to the web
    // view client handler in the default branch.
    switch (kind) {
      case 2:
        GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e((GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi) target, message, reply);
        return;
      case 3:
        Messages.MapsInspectorApi.s((Messages.MapsInspectorApi) target, message, reply);
        return;
      case 4:
        io.flutter.plugins.googlesignin.Messages.GoogleSignInApi.a((io.flutter.plugins.googlesignin.Messages.GoogleSignInApi) target, message, reply);
        return;
      case 5:
        io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi.g((io.flutter.plugins.inapppurchase.Messages.InAppPurchaseApi) target, message, reply);
        return;
      case 6:
        io.flutter.plugins.pathprovider.Messages.PathProviderApi.b((io.flutter.plugins.pathprovider.Messages.PathProviderApi) target, message, reply);
        return;
      case 7:
        SharedPreferencesAsyncApi.Companion.d((SharedPreferencesAsyncApi) target, message, reply);
        return;
      case 8:
        io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.b((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) target, message, reply);
        return;
      case 9:
        ((PigeonApiJavaScriptChannel.Companion) null).a((PigeonApiJavaScriptChannel) target, message, reply);
        return;
      case 10:
        ((PigeonApiWebSettings.Companion) null).o((PigeonApiWebSettings) target, message, reply);
        return;
      case 11:
        ((PigeonApiWebView.Companion) null).k((PigeonApiWebView) target, message, reply);
        return;
      default:
        ((PigeonApiWebViewClient.Companion) null).b((PigeonApiWebViewClient) target, message, reply);
    }
  }

  @Override
  public void onSuccess(Object response) {
    // Restarts updates with the client's own stored request; the success value is ignored.
    LocationUpdateClient client = (LocationUpdateClient) target;
    client.startUpdates(client.request);
  }

  @Override
  public Object then(Task task) throws Exception {
    // Continuation path: kind is ignored, and target must be a Callable.
    return CrashlyticsWorker.b((Callable) target, task);
  }
}
