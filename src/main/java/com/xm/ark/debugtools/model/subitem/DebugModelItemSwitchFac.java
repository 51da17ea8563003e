/*
 * Builds SWITCH debug items from a setting that gives the title, the starting on/off state,
 * whether the switch accepts clicks, and a handler for the new state that is given a Context.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/** Makes on/off items. */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean newValue);
        }

        private final ISettingSwitch setting;

        /**
         * Package-private, so items come from createItem.
         */
        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        public ISettingSwitch getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.SWITCH;
        }
    }
}
