// Stand-in for okhttp's RequestBody under the shortened name the app calls: d(type, file) and
// c(text, type) make one; it is an okhttp3.RequestBody, so retrofit takes it as a @Part.
package h;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class d0 extends RequestBody {
    private final RequestBody body;

    private d0(RequestBody body) {
        this.body = body;
    }

    public static d0 d(y type, File file) {
        return new d0(RequestBody.create(type.type, file));
    }

    public static d0 c(String content, y type) {
        return new d0(RequestBody.create(type.type, content));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
