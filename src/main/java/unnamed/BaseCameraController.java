/*
 * Abstract CameraController base that only passes options and callback to its superclass and gives
 * subclasses one shared logger.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraLogger;

public abstract class BaseCameraController extends CameraController {
    /**
     * Static, so every subclass logs under this class's simple name.
     */
    protected static final CameraLogger LOGGER = CameraLogger.create(BaseCameraController.class.getSimpleName());

    public BaseCameraController(@NonNull com.otaliastudios.cameraview.CameraOptions options, @Nullable CameraController.Callback callback) {
        super(options, callback);
    }
}
