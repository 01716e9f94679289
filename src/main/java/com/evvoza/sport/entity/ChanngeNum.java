/*
 * Serializable wrapper carrying a single integer count.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class ChanngeNum implements Serializable {
    public  int num;
}
