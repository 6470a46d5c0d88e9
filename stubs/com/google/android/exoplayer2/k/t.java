// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// HttpDataSource: b_2 = Factory; a_2 = BaseFactory, whose a holds the request properties (a(name, value) = set).
package com.google.android.exoplayer2.k;

import java.util.HashMap;
import java.util.Map;

public interface t {

    interface b_2 extends h.a_2 {
    }

    abstract class a_2 implements b_2 {

        public final RequestProperties a = new RequestProperties();
    }

    final class RequestProperties {

        private final Map<String, String> properties = new HashMap<>();

        public synchronized void a(String name, String value) {
            properties.put(name, value);
        }

        /** A copy of the properties, for the connection that opens the media. */
        public synchronized Map<String, String> snapshot() {
            return new HashMap<>(properties);
        }
    }
}
