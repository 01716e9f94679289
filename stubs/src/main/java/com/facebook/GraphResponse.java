// Plain stand-in for the Facebook SDK, written for this project: only the members the app calls.
package com.facebook;

public class GraphResponse {
}
