/*
 * Callback interface passing a success flag and an error string.
 */
package unnamed;

public interface StatusCallback {
    public void onResult(boolean success, String error);
}
