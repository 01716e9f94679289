package com.teldarix.stravazpot.segment.rest;

/**
 * Declares no methods, so it serves only as a type.
 */
public interface SegmentEffortRest {
	
}
