// Stand-in for a StartApp SDK helper (not served here): the marker type of a default constructor.
package com.startapp.b.d.b;

public final class e {
    private e() {
    }
}
