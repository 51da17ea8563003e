/*
 * Contract for an ARouter provider: setupProvider prepares the provider, and prepareAd gets an ad
 * ready for a context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProvider extends IProvider {

    void setupProvider();

    void prepareAd(Context context, ActivityAvailabilityChecker checker);
}
