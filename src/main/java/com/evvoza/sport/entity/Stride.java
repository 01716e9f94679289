package com.evvoza.sport.entity;

/**
 * An element of user/getStride; no caller reads a member of it.
 */
public class Stride {
}
