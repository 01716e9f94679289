// Replacement for AndroidX data binding (runtime), written for this project: only the members the app calls.
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings; the app generates none.
 */
public interface DataBindingComponent {
}
