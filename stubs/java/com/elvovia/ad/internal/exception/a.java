// Stand-in for the Five SDK's internal exception for a missing reflected name, which no registry serves.
package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.t;

public class a extends b_2 {

    public a(t code, String message) {
        super(code, message);
    }
}
