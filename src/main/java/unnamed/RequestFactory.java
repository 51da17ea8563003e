/*
 * Builds a Request2 from a Context and RequestParams, with non-null inputs and output.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface RequestFactory {
    @NonNull
    Request2 create(@NonNull Context context, @NonNull RequestParams params);
}
