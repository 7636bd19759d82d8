// Stand-in for a StartApp SDK helper (not served here): the log tag of a class.
package com.startapp.common.b;

public final class c {

    public static String a(Class<?> type) {
        return type.getSimpleName();
    }
}
