// Stand-in for the Five SDK's internal checked exception carrying a detailed error code (a), which no
// registry serves (the project also names it AdException).
package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.t;

public class b_2 extends Exception {

    public final t a;

    public b_2(t code) {
        super(code.name());
        this.a = code;
    }

    public b_2(t code, String message) {
        super(code.name() + ": " + message);
        this.a = code;
    }
}
