/*
 * Holds one ad statistics record of placement, scene, ratio, source and timestamp, with Lombok
 * @Data supplying the accessors; the explicit toString replaces the generated one and joins each
 * field between looked-up label strings.
 */
package com.xm.ark.adcore.core.bean;

import com.obraren.step_obraren.StringLookup;

import lombok.Data;

@Data
public class AdStatInfo {
    /** 广告位ID */
    private String placementId;
    /** 场景ID */
    private String scene;
    private double ratio;
    /** 广告来源 */
    private String source;
    /** 时间戳 */
    private long timestamp;

    @Override
    public String toString() {
        // Fields are read through the getters in a fixed order, and a null String field prints as
        // null.
        return StringLookup.lookup("")
                + getPlacementId() + StringLookup.lookup("") + getScene()
                + StringLookup.lookup("") + getRatio()
                + StringLookup.lookup("") + getSource()
                + StringLookup.lookup("") + getTimestamp()
                + StringLookup.lookup("");
    }
}
