/*
 * Callback the launcher relay invokes when the player hits the leave-game button.
 */
package com.jalnetor.testGame1.Launcher;

public interface LauncherListener {
    public void onHitLeaveGameButton();
}
