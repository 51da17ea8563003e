/*
 * Wraps one boolean that is fixed when the object is built and returns it unchanged from getFlag,
 * so holders can be shared without the value ever changing.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class BoolHolder {
    private final boolean flag;

    public BoolHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        boolean result = flag;
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
