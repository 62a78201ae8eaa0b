/*
 * Stand-in for androidx.databinding's adapters library (databinding-adapters, not served by any
 * registry): remembers the listener a binding set on a view, so the next one replaces it.
 */
package androidx.databinding.adapters;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ListenerUtil {
    private static final Map<View, Map<Integer, Object>> listeners = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T trackListener(View view, T listener, int key) {
        Map<Integer, Object> byKey = listeners.get(view);
        if (byKey == null) {
            byKey = new java.util.HashMap<>();
            listeners.put(view, byKey);
        }
        return (T) (listener == null ? byKey.remove(key) : byKey.put(key, listener));
    }
}
