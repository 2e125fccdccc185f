/*
 * Static relay handing the leave-game button press to the single listener stored by setListener,
 * which has to run first.
 */
package com.jalnetor.testGame1.Launcher;

public class LauncherHandler {
    private static LauncherListener listener;

    public static void setListener(LauncherListener in_listener) {
        listener = in_listener;
    }

    public static void onHitLeaveGameButton() {
        listener.onHitLeaveGameButton();
    }
}
