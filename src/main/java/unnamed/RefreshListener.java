package unnamed;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;

/**
 * Told when the user pulls a web page down to load it again.
 */
public interface RefreshListener {

    void onRefresh(@NonNull CommonPullToRefreshWebView refreshLayout);
}
