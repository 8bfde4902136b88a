/*
 * Exposes a shared Random and a fixed array of three API key strings as public static fields.
 */
package app.util;

import java.util.Random;

public class ApiKeys {
    public static final Random random = new Random();

    static {
        // The drawn value is not used
        random.nextInt(3);
    }

    public static final String[] apiKeys = {
            "YOUR_YOUTUBE_API_KEY_1",
            "YOUR_YOUTUBE_API_KEY_2",
            "YOUR_YOUTUBE_API_KEY_3"
    };
}
