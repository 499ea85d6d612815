// Replacement for the data binding v1 runtime (com.android.databinding:library, not served by any registry here): the holder of the app's binding adapter instances; the app's layouts use none, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
