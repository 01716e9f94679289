package com.teldarix.stravazpot.gear.rest;

/**
 * Empty interface that declares no methods and adds no behaviour.
 */
public interface GearRest {
}
