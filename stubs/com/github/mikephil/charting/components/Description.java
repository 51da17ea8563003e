/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves: only the members the traffic screen calls. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
