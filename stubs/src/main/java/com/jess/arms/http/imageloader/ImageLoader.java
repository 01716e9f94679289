// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.http.imageloader;

/**
 * Only injected and cleared by the app; never asked to load anything.
 */
public class ImageLoader {
}
