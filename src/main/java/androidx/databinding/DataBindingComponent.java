package androidx.databinding;

/**
 * The component interface the data-binding compiler would generate: empty, as no binding adapter
 * here is an instance method.
 */
public interface DataBindingComponent {
}
