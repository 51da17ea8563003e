/*
 * Wraps a button setting in a debug item of type BUTTON; the setting supplies both the button text
 * and the click handler, which is given a Context.
 */
package com.xm.ark.debugtools.model.subitem;

/** Items shown as a button. */
public class DebugModelItemButtonFac {

    public static class DebugModelItemButton extends DebugModelItem {

        public interface ISettingButton {
            String showTitle();

            void onClick(android.content.Context context);
        }

        /**
         * ButtonItemView reads the title from it when binding and calls onClick on each click.
         */
        private final ISettingButton setting;

        public DebugModelItemButton(ISettingButton setting) {
            this.setting = setting;
        }

        public ISettingButton getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.BUTTON;
        }
    }
}
