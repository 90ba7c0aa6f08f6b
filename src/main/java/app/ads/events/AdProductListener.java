/*
 * Takes failure callbacks through A.o_2. When controller.n returns true for the ad type's string,
 * it passes a new ProductFailureTask, holding the type, data and message, to controller.u.
 */
package app.ads.events;

import com.ironsource.sdk.controller.A;

import java.util.Objects;

import app.ads.sdk.model.AdProductData;

public final class AdProductListener implements A.o_2{
    public A controller;

    public AdProductListener(A controller) {
        this.controller = controller;
    }

    @Override
    public final void a(String message, com.ironsource.sdk.g.d_2.e_2 adType, AdProductData data) {
        A controller = this.controller;
        // Throws NullPointerException here if no controller was given.
        Objects.requireNonNull(controller);
        if (controller.n(adType.toString())) {
            controller.u(new ProductFailureTask(controller, adType, data, message));
        }

    }


}
