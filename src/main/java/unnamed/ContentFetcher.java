package unnamed;

/**
 * A presenter of a screen: released when its screen goes.
 */
public interface ContentFetcher {

    void destroy();
}
