// Stand-in for Google Analytics' HitBuilders: just the screen view hit.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return Collections.singletonMap("type", "screenview");
        }
    }
}
