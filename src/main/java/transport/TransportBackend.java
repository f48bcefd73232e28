/*
 * Groups the upload configuration with the request and response value types. A backend pairs the
 * encoder used for request bodies with a read timeout. A Request holds what one upload sends and
 * where. A Response holds what came back, including any redirect and the wait before the next
 * request. All fields are final and set only by the constructors.
 */
package transport;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/**
 * Where and how requests are uploaded: the body's encoder and the read timeout in milliseconds.
 */
public final class TransportBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final String apiKey;
        public final Object body;

        public Request(URL url, String apiKey, Object body) {
            this.url = url;
            this.apiKey = apiKey;
            this.body = body;
        }
    }

    public static final class Response {
        public final int status;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int status, URL redirectUrl, long nextRequestMillis) {
            this.status = status;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
