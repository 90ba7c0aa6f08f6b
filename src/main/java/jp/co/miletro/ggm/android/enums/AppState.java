/*
 * Lists three application states (none, foreground and background), each holding a lowercase label
 * string.
 */
package jp.co.miletro.ggm.android.enums;

/**
 * アプリの状態ステータス
 */
public enum AppState {
    NONE("none"),
    FOREGROUND("foreground"),
    BACKGROUND("background");

    private String currentState;

    private AppState(String state) {
        currentState = state;
    }
}
