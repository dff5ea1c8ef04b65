/*
 * Every JSON call goes through request. It opens a connection with open, writes an optional body
 * with send, and turns the reply into a JSONObject, a JSONArray or null with answer. getObject,
 * getArray, post and put then insist on the shape they promise and throw unreadableAnswer
 * otherwise. upload builds a multipart body in memory and follows the same open, send and answer
 * path. fetchBytes stands apart: it reads an absolute URL with the same timeouts but none of the
 * headers. Failures leave as the original exception object through rethrow, never wrapped.
 */
package androidx.emoji2.text;

import app.ui.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;

/** The API client: JSON over HTTP to the server URL, with the login token as a bearer header. */
public final class ApiClient {
    /**
     * Invoked on every request rather than cached, so a changed server URL takes effect on the
     * next call; its result is joined to the path by plain string concatenation.
     */
    public final Function0 serverUrl;
    /**
     * Also invoked per request; a null result means no Authorization header is sent at all.
     */
    public final Function0 token;

    public ApiClient(Function0 serverUrl, Function0 token) {
        this.serverUrl = serverUrl;
        this.token = token;
    }

    /** GET of an object. */
    public JSONObject getObject(String path) {
        Object answer = request("GET", path, null);
        // A 2xx reply with an empty body makes request return null, which also ends here in
        // unreadableAnswer, as does an array.
        if (answer instanceof JSONObject) return (JSONObject) answer;
        throw unreadableAnswer();
    }

    /** GET of an array. */
    public JSONArray getArray(String path) {
        Object answer = request("GET", path, null);
        if (answer instanceof JSONArray) return (JSONArray) answer;
        throw unreadableAnswer();
    }

    /** POST with a body. */
    public JSONObject post(String path, JSONObject body) {
        Object answer = request("POST", path, body);
        if (answer instanceof JSONObject) return (JSONObject) answer;
        throw unreadableAnswer();
    }

    /** POST without a body. */
    public static JSONObject postWithoutBody(ApiClient client, String path) {
        // A null body makes request skip both the Content-Type header and the output stream, so
        // the POST goes out with no body.
        return client.post(path, null);
    }

    /** PUT. */
    public JSONObject put(String path, JSONObject body) {
        Object answer = request("PUT", path, body);
        if (answer instanceof JSONObject) return (JSONObject) answer;
        throw unreadableAnswer();
    }

    /**
     * Any method; the answer is a JSONObject, a JSONArray or null. Like all members here it declares
     * no checked exception: I/O failures and ApiException pass through undeclared, as the callers expect.
     */
    public Object request(String method, String path, JSONObject body) {
        try {
            HttpURLConnection connection = open(method, path);
            if (body != null) {
                // Headers must be set before send opens the output stream, because
                // HttpURLConnection refuses new request properties once connected.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                send(connection, body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return answer(connection);
        } catch (Exception error) {
            // rethrow hands back the same exception object, so an IOException or ApiException
            // reaches the caller unchanged.
            throw rethrow(error);
        }
    }

    /** Multipart upload of one file with extra fields. */
    public JSONObject upload(String path, String field, byte[] bytes, String fileName, Map fields) {
        try {
            return sendMultipart(path, field, bytes, fileName, fields);
        } catch (Exception error) {
            throw rethrow(error);
        }
    }

    private JSONObject sendMultipart(String path, String field, byte[] bytes, String fileName, Map fields) throws Exception {
        // A random UUID per call makes it unlikely that the boundary text occurs inside the image
        // bytes or field values, which would cut a part short.
        String boundary = "----biyebari" + UUID.randomUUID();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each extra field becomes its own part, written in the map's iteration order with key and
        // value turned to text by concatenation.
        for (Object entry : fields.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getKey() + "\"\r\n\r\n"
                    + pair.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part always comes after the plain fields and is declared as image/jpeg whatever
        // the bytes are.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        // The leading CRLF ends the file bytes, and the closing delimiter carries the two trailing
        // dashes that mark the last part.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = open("POST", path);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        send(connection, out.toByteArray());
        Object answer = answer(connection);
        if (answer instanceof JSONObject) return (JSONObject) answer;
        throw unreadableAnswer();
    }

    /** The bytes of an image URL. */
    public static byte[] fetchBytes(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Same 15 s connect and 30 s read limits as open, but the URL is used as given, with
            // no serverUrl prefix, token or Accept header.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            // Any status from 400 up becomes an ApiException with retryable false, and the error
            // body is never read.
            if (status >= 400) {
                throw new ApiException("ছবি লোড করা যায়নি।", status, false);
            }
            return read(connection.getInputStream());
        } catch (Exception error) {
            throw rethrow(error);
        }
    }

    /** The error for an answer that is not an object where one is due. */
    public static IllegalStateException unreadableAnswer() {
        return new IllegalStateException("সার্ভারের উত্তর বোঝা যায়নি।");
    }

    private HttpURLConnection open(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl.invoke() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", "application/json");
        Object bearer = token.invoke();
        if (bearer != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        return connection;
    }

    private static void send(HttpURLConnection connection, byte[] bytes) throws IOException {
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
    }

    /** Reads the answer: JSON on success; an error answer becomes an ApiException. */
    private static Object answer(HttpURLConnection connection) throws Exception {
        // getResponseCode sends the request if it has not gone yet. The status then picks the
        // stream: getErrorStream from 400 up, which may be null when the server sent no body.
        int status = connection.getResponseCode();
        InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // A null stream counts as empty text; read closes whichever stream it is given.
        String text = stream == null ? "" : new String(read(stream), StandardCharsets.UTF_8).trim();
        if (status >= 400) {
            JSONObject error = null;
            try {
                Object parsed = new JSONTokener(text).nextValue();
                if (parsed instanceof JSONObject) error = (JSONObject) parsed;
            } catch (Exception notJson) {
                // the fallback message below is shown
            }
            // Example: status 503 with an HTML page fails parsing, so error stays null and the
            // message becomes the fallback text carrying 503. A body {"message":" "} is blank
            // after trim and gets the same fallback.
            String message = error != null ? error.optString("message") : "";
            if (message.trim().isEmpty()) {
                message = "সার্ভারে সমস্যা হয়েছে (" + status + ")। পরে আবার চেষ্টা করুন।";
            }
            // The answer says the phone still needs its verification code.
            boolean retryable = error != null && error.optBoolean("requires_otp");
            throw new ApiException(message, status, retryable);
        }
        // A 2xx reply with no body, such as 204, yields null here; only the typed callers turn
        // that into unreadableAnswer.
        if (text.isEmpty()) return null;
        Object parsed;
        try {
            parsed = new JSONTokener(text).nextValue();
        } catch (Exception notJson) {
            throw unreadableAnswer();
        }
        // A bare JSON string, number or boolean parses without error but is still refused here.
        if (parsed instanceof JSONObject || parsed instanceof JSONArray) return parsed;
        throw unreadableAnswer();
    }

    /**
     * The cast to T is erased, so the original exception, checked or not, is thrown as is without
     * a throws clause at call sites. The RuntimeException return type only lets callers write
     * throw rethrow(...) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static byte[] read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            // try-with-resources closes the stream once readBytes has read it to the end.
            return ByteStreamsKt.readBytes(in);
        }
    }
}
