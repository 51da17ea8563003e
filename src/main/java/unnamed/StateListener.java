/*
 * Callback that receives a non-null new state together with an integer code.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 状态变化回调
 */
public interface StateListener {

    void onStateChanged(@NonNull ItemState state, int code);
}
