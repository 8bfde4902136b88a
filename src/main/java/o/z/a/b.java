package o.z.a;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import k.b.c.f;

import m.a0;
import m.v;

import n.e;

import o.h_2;

final class b<T> implements h_2<T, a0> {
    private static final v c = v.a("application/json; charset=UTF-8");
    private static final Charset d = Charset.forName("UTF-8");

    private final f a;
    private final k.b.c.v<T> b;

    b(f gson, k.b.c.v<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public a0 a(T value) throws IOException {
        e buffer = new e();
        // Encodes into the buffer as UTF-8, matching the charset declared in the media type.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.m(), d);
        k.b.c.a0.c jsonWriter = a.a(writer);
        b.a(jsonWriter, value);
        // Closed before the buffer is read so that pending output is flushed into it.
        jsonWriter.close();
        return a0.a(c, buffer.p());
    }
}
