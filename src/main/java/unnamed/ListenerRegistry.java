package unnamed;

/** Where foreground listeners register. */
public interface ListenerRegistry {
    void addListener(ForegroundListener listener);

    void removeListener(ForegroundListener listener);
}
