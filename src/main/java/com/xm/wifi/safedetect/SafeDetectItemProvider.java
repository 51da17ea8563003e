/*
 * Supplies the fixed scan list: getItems builds a new list with one SafeDetectItem for each entry
 * of the six-title table, each created with 0 as its second argument. Because the list is new on
 * every call, callers may change it freely.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.SafeDetectItem;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class SafeDetectItemProvider {

    private static final String[] titles = new String[]{
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode("")
    };

    public List<SafeDetectItem> getItems() {
        List<SafeDetectItem> retVal = new ArrayList<>();

        for (String detectTitle : titles) {
            retVal.add(new SafeDetectItem(detectTitle, 0));
        }

        return retVal;
    }
}
