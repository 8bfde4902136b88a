package o.z.a;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class b<T> implements Converter<T, RequestBody> {
    private static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    private static final Charset d = Charset.forName("UTF-8");

    private final Gson a;
    private final com.google.gson.TypeAdapter<T> b;

    b(Gson gson, com.google.gson.TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Encodes into the buffer as UTF-8, matching the charset declared in the media type.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), d);
        com.google.gson.stream.JsonWriter jsonWriter = a.newJsonWriter(writer);
        b.write(jsonWriter, value);
        // Closed before the buffer is read so that pending output is flushed into it.
        jsonWriter.close();
        return RequestBody.create(c, buffer.readByteString());
    }
}
