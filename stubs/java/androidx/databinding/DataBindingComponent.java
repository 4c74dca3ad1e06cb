// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served).
package androidx.databinding;

/** Holder for binding adapters; this project declares none, so it stays empty. */
public interface DataBindingComponent {
}
