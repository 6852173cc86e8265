package androidx.databinding;

/**
 * The component the databinding compiler would generate to hand instance binding adapters to the
 * bindings. The module's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
