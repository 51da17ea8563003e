// Stand-in for the Sensors Analytics SDK's SensorsDataInstrumented annotation (its auto-track
// plugin marks the methods it instrumented). The served SDK version keeps it in other packages.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
