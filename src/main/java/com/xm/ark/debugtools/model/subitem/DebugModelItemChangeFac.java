package com.xm.ark.debugtools.model.subitem;

/** Holds the items that show a title and a value that changes from the setting. */
public class DebugModelItemChangeFac {

    /** An item that shows a title and a value that changes from the setting. */
    public static class DebugModelItemChange extends DebugModelItem {

        public interface ISettingChange {
            String showTitle();

            String currentValue();
        }

        private final ISettingChange setting;

        public DebugModelItemChange(ISettingChange setting) {
            this.setting = setting;
        }

        public ISettingChange getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.CHANGE;
        }
    }
}
