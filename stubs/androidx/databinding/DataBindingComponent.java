// Stand-in for the androidx data-binding runtime's component type (the runtime is not served).
package androidx.databinding;

public interface DataBindingComponent {
}
