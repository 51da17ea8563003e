/*
 * Builds EDIT debug items, whose value is changed in a dialog and handed to the setting. The
 * setting interface covers the row title, the button text, the dialog title, the starting value
 * and the change handler, and two abstract bases fill in parts of it. create, createItem and
 * setEdit each return a new item for the given setting.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/** Makes items whose value is edited in a dialog and handed to the setting. */
public class DebugModelItemEditFac {

    /**
     * Static entry point; createItem and setEdit are instance forms that call it.
     */
    public static DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem createItem(DebugModelItemEdit.ISettingEdit setting) {
        return create(setting);
    }

    public DebugModelItem setEdit(DebugModelItemEdit.ISettingEdit setting) {
        return create(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String showTitle();

            String rightButtonShow();

            String editDialogTitleShow();

            String defaultValue();

            /**
             * EditItemView shows newValue in the row only when this returns true; false leaves the
             * old text.
             */
            boolean onChangeValue(Context context, String newValue);
        }

        /** Takes the title for the dialog and the button from the item's own title. */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            /**
             * Subclasses then define only showTitle, defaultValue and onChangeValue; the button
             * and dialog titles follow showTitle each time they are read.
             */
            @Override
            public String rightButtonShow() {
                return showTitle();
            }

            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }
        }

        /** A setting with fixed texts; only the change is left to the caller. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String showTitle;
            private final String editDialogTitle;
            private final String rightButton;

            /**
             * Order is default value, row title, dialog title, then button text; all four are
             * Strings, so swapped arguments compile and put texts in the wrong places.
             */
            public JumpTestISettingEdit(String defaultValue, String showTitle, String editDialogTitle, String rightButton) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.editDialogTitle = editDialogTitle;
                this.rightButton = rightButton;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }
        }

        private final ISettingEdit setting;

        /**
         * Package-private, so items are made through the factory's methods.
         */
        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        public ISettingEdit getIDebugModelItemSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.EDIT;
        }
    }
}
