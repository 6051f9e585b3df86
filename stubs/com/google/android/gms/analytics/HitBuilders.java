// Stand-in for the Google Analytics hit builders: each builds the map of fields of one hit, which
// the stand-in Tracker logs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder {
        /**
         * This stub keys fields by plain names such as type and category, while the library's
         * builders use Measurement Protocol keys such as &t and &ec.
         */
        final Map<String, String> hit = new HashMap<String, String>();

        HitBuilder(String type) {
            hit.put("type", type);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }
    }

    public static class AppViewBuilder extends HitBuilder {
        public AppViewBuilder() {
            super("screenview");
        }

        public AppViewBuilder setCustomDimension(int index, String dimension) {
            hit.put("dimension" + index, dimension);
            return this;
        }
    }
}
