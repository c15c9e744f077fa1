// Stand-in for the Huq location-data SDK: records nothing.
package io.huq.sourcekit;

import android.app.Application;

public class HISourceKit {
    private static final HISourceKit INSTANCE = new HISourceKit();

    public static HISourceKit getInstance() {
        return INSTANCE;
    }

    public void recordWithAPIKey(String apiKey, Application application) {
    }
}
