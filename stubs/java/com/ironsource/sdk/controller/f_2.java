package com.ironsource.sdk.controller;

/**
 * Stand-in for the ironSource SDK's controller configuration, which no registry serves: the
 * source strategy (b) and the source whose code is g (d).
 */
public class f_2 {
    public String b;
    public Source d;

    public f_2(String strategy, Source source) {
        this.b = strategy;
        this.d = source;
    }

    public static class Source {
        public final int g;

        public Source(int code) {
            this.g = code;
        }
    }
}
