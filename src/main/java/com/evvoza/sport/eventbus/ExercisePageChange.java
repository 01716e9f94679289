/*
 * Carries one page number; the same shape as ChallengePageChange.
 */
package com.evvoza.sport.eventbus;

public class ExercisePageChange {
    public int page;

    public ExercisePageChange(int page) {
        this.page = page;
    }
}
