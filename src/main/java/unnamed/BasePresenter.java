package unnamed;

import android.content.Context;

/**
 * Base of the presenters that hold a context and their view.
 */
public abstract class BasePresenter<V> implements ContentFetcher {

    protected Context mContext;

    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public abstract void resume();

    public abstract void pause();
}
