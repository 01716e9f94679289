/*
 * Serializable pair of public ints, type and status, both starting at 0.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;

public class ExerciseMode implements Serializable {
    public int type;

    public int status;
}
