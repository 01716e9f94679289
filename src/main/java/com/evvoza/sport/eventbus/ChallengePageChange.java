/*
 * Carries one page number from the constructor, with no range check.
 */
package com.evvoza.sport.eventbus;

public class ChallengePageChange {
    public int page;

    public ChallengePageChange(int page) {
        this.page = page;
    }
}
