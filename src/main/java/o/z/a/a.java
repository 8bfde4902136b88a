package o.z.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.b.c.f;
import k.b.c.v;

import m.a0;
import m.c0;

import o.h_2;
import o.u;

/**
 * A converter factory which uses Gson for JSON.
 */
public final class a extends h_2.a {
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static a a(f gson) {
        // Rejected here so a null never reaches the converters, which use it on every conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new a(gson);
    }

    private final f a_4;

    private a(f gson) {
        this.a_4 = gson;
    }

    @Override public h_2<c0, ?> a(Type type,
                                  Annotation[] annotations, u retrofit) {
        // The adapter is looked up once, when the converter is created, not on every call.
        v<?> adapter = a_4.a(k.b.c.z.a.a(type));
        return new c<>(a_4, adapter);
    }

    @Override public h_2<?, a0> a(Type type,
                                  Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u retrofit) {
        v<?> adapter = a_4.a(k.b.c.z.a.a(type));
        return new b<>(a_4, adapter);
    }
}
