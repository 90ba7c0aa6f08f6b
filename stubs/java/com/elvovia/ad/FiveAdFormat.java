// Stand-in for the Five SDK's public enum FiveAdFormat, which no registry serves: only the members this project uses.
package com.elvovia.ad;

public enum FiveAdFormat {
    VIDEO_REWARD,
    CUSTOM_LAYOUT
}
