// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry): DataBindingComponent.
package androidx.databinding;

/** The module's bindings use only static binding adapters, so the component declares nothing. */
public interface DataBindingComponent {
}
