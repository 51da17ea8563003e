package unnamed;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView {

    void onLoginSuccess();

    void showError(String message);
}
