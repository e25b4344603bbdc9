// Stands in for androidx.databinding.DataBindingComponent (data binding runtime): the app declares no binding adapters that need one.
package androidx.databinding;

public interface DataBindingComponent {
}
