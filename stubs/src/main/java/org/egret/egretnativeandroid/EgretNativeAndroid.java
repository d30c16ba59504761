package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Egret game engine, which is not served. It keeps the external interfaces the
 * app registers, logs and keeps what the app sends to the game, and lets a test call a registered
 * interface as the game would. It runs no game.
 */
public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";

    /** The app's side of an external interface; the game calls it with a message. */
    public interface ExternalInterface {
        void callback(String message);
    }

    private final Map<String, ExternalInterface> interfaces = new HashMap<>();
    /** What the app sent to the game, as {name, message}, oldest first. */
    public final List<String[]> sent = new ArrayList<>();
    private final FrameLayout rootLayout;
    /** "created", "started", "paused", "resumed" or "exited". */
    public String state = "created";

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public boolean initialize(String gameUrl) {
        Log.i(TAG, "game " + gameUrl);
        setState("started");
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, ExternalInterface externalInterface) {
        interfaces.put(name, externalInterface);
        Log.i(TAG, "interface " + name);
    }

    public Map<String, ExternalInterface> getExternalInterfaces() {
        return interfaces;
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game: " + name + " " + message);
        sent.add(new String[]{name, message});
    }

    /** The last message sent to the game under name, or null. */
    public String lastSent(String name) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(name)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }

    /** The game's side: calls the interface registered under name. */
    public void callFromGame(String name, String message) {
        Log.i(TAG, "from game: " + name + " " + message);
        interfaces.get(name).callback(message);
    }

    public void pause() {
        setState("paused");
    }

    public void resume() {
        setState("resumed");
    }

    public void exitGame() {
        setState("exited");
    }

    private void setState(String newState) {
        state = newState;
        Log.i(TAG, "engine " + newState);
    }
}
