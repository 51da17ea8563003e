/*
 * Holds two package-visible keys, both resolved through StringLookup when the class loads.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.StringLookup;

public class EcpmConstants {
    static String encryptKey =  StringLookup.lookup(
				"");
    static String signKey =  StringLookup.lookup(
				"");
}
