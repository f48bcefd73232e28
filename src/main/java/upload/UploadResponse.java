/*
 * Reads an upload reply body as JSON and keeps its nextRequestWaitMillis value. parse is the only
 * way to create an instance.
 */
package upload;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an upload: how long to wait before the next request.
 */
public final class UploadResponse {
    public final long nextRequestWaitMillis;

    private UploadResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static UploadResponse parse(Reader reader) throws IOException {
        StringWriter body = new StringWriter();
        // The whole body is copied into memory before parsing, and the reader is not closed here.
        reader.transferTo(body);
        try {
            // optLong gives 0 when the key is absent, so an empty object {} parses to a wait of 0.
            return new UploadResponse(new JSONObject(body.toString()).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, so callers handle a single exception type
            // for both read and parse failures.
            throw new IOException("Malformed upload response", e);
        }
    }
}
