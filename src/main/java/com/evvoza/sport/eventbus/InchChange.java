/*
 * No state at all; its type alone distinguishes an instance.
 */
package com.evvoza.sport.eventbus;

public class InchChange {
}
