package o.z.a;

import k.b.c.f;
import k.b.c.m_2;
import k.b.c.v;

import m.c0;

import o.h_2;

final class c<T> implements h_2<c0, T> {
    private final f a;
    private final v<T> b_3;

    c(f gson, v<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override public T a(c0 value) {
        k.b.c.a0.a jsonReader = a.a(value.a());
        try {
            T result = b_3.a(jsonReader);
            // Content after the first value is rejected rather than ignored.
            if (jsonReader.v() != k.b.c.a0.b.END_DOCUMENT) {
                throw new m_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
