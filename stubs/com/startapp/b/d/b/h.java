// Stand-in for a StartApp SDK helper (not served here): null checks of parameters and values.
package com.startapp.b.d.b;

public final class h {

    public static void a() {
        throw new NullPointerException();
    }

    public static void b(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
