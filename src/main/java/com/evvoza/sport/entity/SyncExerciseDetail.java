/*
 * Serializable progress snapshot of public ints; nothing keeps the index or progress within the
 * totals.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class SyncExerciseDetail implements Serializable {
    public int totleExerciseNum;
    public int currentExerciseIndex;
    public int totalSum;
    public int currentPackage;
    public int progress;

}
