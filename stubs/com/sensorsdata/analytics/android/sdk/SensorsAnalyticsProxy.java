// Stand-in for SensorsAnalyticsProxy of the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk,
// Sensors Data): an older SDK class that 6.6.1, the served version, no longer has. It is an instance
// of the SDK API that hands the events it gets on to the shared instance it wraps.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsAnalyticsProxy extends SensorsDataAPI {

    private final SensorsDataAPI delegate;

    public SensorsAnalyticsProxy(SensorsDataAPI delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        delegate.track(eventName, properties);
    }

    @Override
    public void track(String eventName) {
        delegate.track(eventName);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void identify(String distinctId) {
        delegate.identify(distinctId);
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        delegate.registerSuperProperties(superProperties);
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        delegate.profileSetOnce(properties);
    }
}
