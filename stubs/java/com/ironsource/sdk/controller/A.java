package com.ironsource.sdk.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.sdk.listeners.product.AdUnitListener;
import app.ads.sdk.model.AdProductData;

import com.ironsource.sdk.g.d_2;

/**
 * Stand-in for the ironSource SDK's web controller, which no registry serves: the listener per
 * product type (o), whether a product type has one (n), the UI-thread queue (u) and the log tag (d).
 */
public class A {
    public final String d = "A";
    public final Map<d_2.e_2, AdUnitListener> listeners = new ConcurrentHashMap<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public AdUnitListener o(d_2.e_2 productType) {
        return productType == null ? null : listeners.get(productType);
    }

    public boolean n(String productType) {
        for (d_2.e_2 type : listeners.keySet()) {
            if (type.toString().equalsIgnoreCase(productType)) {
                return true;
            }
        }
        return false;
    }

    public void u(Runnable task) {
        uiHandler.post(task);
    }

    /** Receives a product's init failure. */
    public interface o_2 {
        void a(String message, d_2.e_2 productType, AdProductData data);
    }

    /** The native API the page may call; NativeApiInvoker finds its methods by reflection. */
    public static class n_2 {
    }
}
