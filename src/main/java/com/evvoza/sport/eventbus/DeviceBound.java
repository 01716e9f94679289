/*
 * Empty class; an instance holds no data, so only its type counts.
 */
package com.evvoza.sport.eventbus;

public class DeviceBound {
}
