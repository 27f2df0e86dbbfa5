package androidx.databinding;

/**
 * The component interface the data-binding compiler would generate; empty, as this app declares no
 * instance binding adapters.
 */
public interface DataBindingComponent {
}
