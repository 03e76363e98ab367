// Stand-in for AndroidX View Binding's ViewBinding (androidx.databinding:viewbinding, an AAR): the bound layout's root.
package androidx.viewbinding;

import android.view.View;

/**
 * A binding of a layout's views; its root is the inflated layout.
 */
public interface ViewBinding {
    View getRoot();
}
