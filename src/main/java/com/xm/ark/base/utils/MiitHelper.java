package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device's OAID through the MSA SDK and hands it (or the SDK's error code) to the updater.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int code);
    }

    private final AppIdsUpdater updater;
    private boolean answered;
    private int initCode;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        initCode = MdidSdkHelper.InitSdk(context, true, this);
        if (!answered && initCode != 0 && initCode != MdidSdkHelper.INIT_ERROR_RESULT_DELAY) {
            answered = true;
            updater.OnError(initCode);
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        if (answered) {
            return;
        }
        answered = true;
        String oaid = isSupported && idSupplier != null ? idSupplier.getOAID() : null;
        if (TextUtils.isEmpty(oaid)) {
            updater.OnError(initCode != 0 ? initCode : MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT);
        } else {
            updater.OnOAIDAvalid(oaid);
        }
    }
}
