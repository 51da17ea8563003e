/*
 * Callback that receives a prejudge result bean together with a PrejudgeCallback handle.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeListener {

    void onPrejudgeResult(PrejudgeNatureBean bean, PrejudgeCallback call);

    interface PrejudgeCallback{
    }
}
