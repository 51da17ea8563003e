/*
 * Splits item configs into two public lists by outcome. Each item is a full PositionConfigBean
 * plus a bid floor and an error message, and isSuccess is fixed by the subclass, not by any field.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 高价值广告池配置：获取成功与失败的广告池
 */
public class HighEcpmPositionConfigBean {
    /**
     * Both lists are public and null until filled.
     */
    public List<SuccessPositionConfigItem> successItems;
    public List<ErrorPositionConfigItem> errorItems;

    public abstract static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /**
         * 竞价的底价
         */
        public Double bidLimitEcpm;
        public String errorMsg;

        public abstract boolean isSuccess();
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
