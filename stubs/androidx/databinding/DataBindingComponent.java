/*
 * Stand-in for androidx.databinding's runtime (databinding-runtime, not served by any registry):
 * the component a binding may be handed; this app's bindings use none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
