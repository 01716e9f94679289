// Plain stand-in for the AMap trace SDK, written for this project: only the members the app calls.
package com.amap.api.trace;

public class TraceLocation {
}
