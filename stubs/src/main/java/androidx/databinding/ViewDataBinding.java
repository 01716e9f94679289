// Replacement for AndroidX data binding (runtime), written for this project: only the members the app calls.
package androidx.databinding;

/**
 * Base of generated layout bindings; the app has none, so only the type is needed.
 */
public abstract class ViewDataBinding {
}
