package com.teldarix.stravazpot.stream.rest;

/**
 * Declares nothing. Implementations gain no methods from it.
 */
public interface StreamRest {
	
}
