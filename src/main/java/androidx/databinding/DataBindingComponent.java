package androidx.databinding;

/**
 * The component type the data binding compiler would make for this app. Every binding adapter of
 * the app is static, so the component needs no getters.
 */
public interface DataBindingComponent {
}
