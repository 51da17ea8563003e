/*
 * Base for camera control: subclasses read camera capabilities from options and send events
 * through callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraOptions;

/**
 * 相机控制的基类：持有相机能力与事件回调
 */
public abstract class CameraController {

    protected final CameraOptions options;
    /**
     * May be null, as the constructor allows, so check it before calling.
     */
    protected final Callback callback;

    protected CameraController(@NonNull CameraOptions options, @Nullable Callback callback) {
        this.options = options;
        this.callback = callback;
    }

    /**
     * 相机事件回调
     */
    public interface Callback {
    }
}
