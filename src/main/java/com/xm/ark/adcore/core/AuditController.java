/*
 * Singleton that holds the SDK's audit mode. Bit 1 of auditFlags decides the source: when set,
 * only notifyAuditResult changes the mode; when clear, only setAuditMode does. Switching audit
 * mode from on to off calls AdSdkInitializer.reportDeprecated. The scene params' audit mode
 * handler receives at most one result.
 */
package com.xm.ark.adcore.core;

import com.obraren.step_obraren.StringLookup;

public class AuditController {
    private boolean auditMode = false;
    /**
     * Cleared after the handler is first called, so later results are not delivered to it.
     */
    private boolean resultPending = true;
    private int auditFlags = 0;

    private void updateAuditState(boolean enabled) {
        // The deprecated report fires only on a true-to-false transition, not on repeated false
        // values.
        boolean callDeprecated = !enabled && auditMode;
        auditMode = enabled;
        if (callDeprecated) {
            AdSdkInitializer.reportDeprecated();
        }
    }

    private AuditController() {
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        private static final AuditController instance = new AuditController();
    }

    public static AuditController getInstance() {
        return AuditController.Holder.instance;
    }

    public void notifyAuditResult(boolean auditMode) {
        if ((auditFlags & 1) != 0) {
            updateAuditState(auditMode);
            SceneAdParams adParams = AdSdkInitializer.getSceneParams();
            ResultCallback<Boolean> auditModeHandler = adParams == null ? null : adParams.getAuditModeHandler();
            // If no handler exists yet, resultPending stays true, so a later notification can
            // still deliver a result.
            if (resultPending && auditModeHandler != null) {
                resultPending = false;
                auditModeHandler.onResult(auditMode);
            }
        }
    }

    public void setAuditFlags(int auditFlags) {
        this.auditFlags = auditFlags;
    }

    public void setAuditMode(boolean auditMode) {
        // With bit 1 set, the mode is owned by notifyAuditResult, so this call returns without
        // changing it.
        if ((auditFlags & 1) != 0) {
            StringLookup.lookup("");
            return;
        }
        updateAuditState(auditMode);
    }
}
