/*
 * Provider registered on an ARouter path. Its init does nothing, and init2 calls
 * WebViewHelper.initWebView with the given context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebViewHelper;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewProviderImpl implements ModuleInitProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void init2(Context context) {
        WebViewHelper.initWebView(context);
    }
}
