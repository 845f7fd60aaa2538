// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve: the interface
// that every hand-written binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
