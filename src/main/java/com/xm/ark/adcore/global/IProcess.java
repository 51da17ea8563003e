/*
 * Holds a fixed set of three strings, built once when the interface is first initialised.
 */
package com.xm.ark.adcore.global;

import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.Set;

public interface IProcess {
    static Set<String> stringSet = new HashSet<String>() {{
        add(StringLookup.lookup(""));
        add(StringLookup.lookup(""));
        add(StringLookup.lookup(""));
    }};

}
