// Stand-in for the Five SDK's public enum CreativeType, which no registry serves: only the members this project uses.
package com.elvovia.ad;

public enum CreativeType {
    MOVIE(1),
    IMAGE(2);

    public final int value;

    CreativeType(int value) {
        this.value = value;
    }
}
