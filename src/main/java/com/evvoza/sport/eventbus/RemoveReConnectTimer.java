/*
 * Empty class; an instance holds no data beyond its type.
 */
package com.evvoza.sport.eventbus;

public class RemoveReConnectTimer {
}
