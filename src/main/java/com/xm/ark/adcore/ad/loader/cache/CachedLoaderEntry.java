/*
 * Wraps an AdLoader so that cached loaders can be sorted by eCPM. compareTo delegates to
 * compareByEcpm, and toString concatenates the loader's priority, weight, position id, source type
 * and eCPM into one string ending in a brace.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

public class CachedLoaderEntry implements Comparable {

    public final AdLoader loader;

    public CachedLoaderEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        return compareByEcpm((CachedLoaderEntry) o);
    }

    @Override
    public String toString() {
        return StringLookup.lookup("") + loader.getPriorityS() +
                StringLookup.lookup("") + loader.getWeightL() +
                StringLookup.lookup("") + loader.getPositionId() +
                StringLookup.lookup("") + loader.getSource().getSourceType() +
                StringLookup.lookup("") + loader.getEcpm() +
                "}";
    }

    // Orders entries by descending eCPM.
    public int compareByEcpm(CachedLoaderEntry o) {
        AdLoader loader0 = this.loader;
        AdLoader loader1 = o.loader;

        // The comparison uses getEcpmByProperty rather than getEcpm. For example, 5.0 against 3.0
        // returns -1, so the higher value sorts first.
        if (loader0.getEcpmByProperty() > loader1.getEcpmByProperty()) {
            return -1;
        } else if (loader0.getEcpmByProperty() < loader1.getEcpmByProperty()) {
            return 1;
        }

        // When eCPM ties, only the very same loader instance yields 0; two distinct loaders with
        // equal eCPM return 1 whichever way round they are compared.
        if (loader0 == loader1) {
            return 0;
        }

        StringLookup.lookup("");
        return 1;
    }
}
