/*
 * Callback that receives one int result through onResult.
 */
package unnamed;

interface IntResultCallback {
    void onResult(int value);
}
