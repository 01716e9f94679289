/*
 * Five package-private fields and no methods besides the default constructor.
 */
package com.evvoza.sport.entity;

public class StatusInfo {
    String author;
    int status;
    String function;
    String addr;
    String mode;
}
