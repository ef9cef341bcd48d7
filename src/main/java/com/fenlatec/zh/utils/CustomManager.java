package com.fenlatec.zh.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the video players that play side by side on one screen (each under its own key, e.g. its
 * play tag and position) so the screen can pause, resume and release them together.
 */
public class CustomManager {

    /**
     * A player the manager can drive.
     */
    public interface Player {
        void onVideoResume();

        void onVideoPause();

        void release();
    }

    /**
     * LinkedHashMap keeps registration order, so players resume and pause in that order.
     */
    private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();

    /**
     * Adds player under key; a player already under that key is replaced (and released).
     */
    public static synchronized void register(String key, Player player) {
        Player old = PLAYERS.put(key, player);
        // Registering the same player again does not release it.
        if (old != null && old != player) {
            old.release();
        }
    }

    public static synchronized void unregister(String key) {
        // Only forgets the player; it is not released.
        PLAYERS.remove(key);
    }

    public static void onResumeAll() {
        // Runs over a copy taken under the lock, so players may register or unregister from these
        // callbacks.
        for (Player player : players()) {
            player.onVideoResume();
        }
    }

    public static void onPauseAll() {
        for (Player player : players()) {
            player.onVideoPause();
        }
    }

    /**
     * Releases every player and forgets them.
     */
    public static void clearAllVideo() {
        List<Player> players;
        synchronized (CustomManager.class) {
            // Copied and cleared under the lock and released outside it, so release may call back
            // into the manager.
            players = new ArrayList<>(PLAYERS.values());
            PLAYERS.clear();
        }
        for (Player player : players) {
            player.release();
        }
    }

    private static synchronized List<Player> players() {
        return new ArrayList<>(PLAYERS.values());
    }
}
