package app.api;

import k.b.c.f;
import k.b.c.g;

import o.u;

public class RetrofitClient {

    private static u retrofit;

    public static u getRetrofit() {
        f gson = new g()
                .b().a();

        // Built on the first call only and reused afterwards.
        if (retrofit == null) {
            u.b builder = new u.b();
            // Ends with a slash so relative paths resolve beneath v3/.
            builder.a("https://www.googleapis.com/youtube/v3/");
            builder.a(o.z.a.a.a(gson));
            retrofit = builder.a();
        }
        return retrofit;

    }

}
