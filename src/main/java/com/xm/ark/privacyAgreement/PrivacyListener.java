/*
 * Callback with two events: onSelect carries an int type, and onAccept carries nothing.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyListener {

    void onSelect(int type);

    void onAccept();

}
