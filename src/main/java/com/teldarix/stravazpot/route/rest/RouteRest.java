package com.teldarix.stravazpot.route.rest;

/**
 * Interface with no members. Implementing it adds no behaviour.
 */
public interface RouteRest {
}
