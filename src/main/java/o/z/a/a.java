package o.z.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory which uses Gson for JSON.
 */
public final class a extends Converter.Factory {
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static a a(Gson gson) {
        // Rejected here so a null never reaches the converters, which use it on every conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new a(gson);
    }

    private final Gson a_4;

    private a(Gson gson) {
        this.a_4 = gson;
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                  Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when the converter is created, not on every call.
        TypeAdapter<?> adapter = a_4.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new c<>(a_4, adapter);
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
                                  Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = a_4.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new b<>(a_4, adapter);
    }
}
