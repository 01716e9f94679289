package com.evvoza.sport.server;

/**
 * Lets a test age a challenge on the server replacement: its days move back, as though it had been
 * created that many days earlier, so a test can reach its end without waiting.
 */
public final class ServerDays {
    private ServerDays() {
    }

    public static void moveChallengeBack(SportServer server, int challengeId, int days) {
        synchronized (server) {
            server.challenges.moveBack(challengeId, days);
        }
    }
}
