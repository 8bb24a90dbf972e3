/*
 * State saved to an Android Bundle and rebuilt by a paired creator.
 */
package app.mapping;

import android.os.Bundle;

public interface BundleState {

    interface BundleCreator<T extends BundleState> {
        T fromBundle(Bundle bundle);
    }

    Bundle toBundle();
}
