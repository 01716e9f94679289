/*
 * Empty class; an instance carries no data, so only its type matters.
 */
package com.evvoza.sport.eventbus;

public class BindStatus {
}
