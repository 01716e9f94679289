// Replacement for RxErrorHandler (me.jessyan.rxerrorhandler), written for this project: only the members the app calls.
package me.jessyan.rxerrorhandler.core;

/**
 * Only passed around by the app; ErrorHandleSubscriber logs the errors it is not asked to handle.
 */
public class RxErrorHandler {
}
