/*
 * Builds COPY debug items from a setting that supplies a title and the value to show. Each item
 * also holds an update listener, so the view showing it can be told to read the value again.
 */
package com.xm.ark.debugtools.model.subitem;

/** Makes items that show a value which can be copied. */
public class DebugModelItemCopyFac {

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    /**
     * Same as createItem; both return a new item on each call.
     */
    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return createItem(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        public interface IUpdateListener {
            void update();
        }

        private final ISettingCopy setting;
        /**
         * Starts as a no-op, so update() can be called before any view binds; CopyItemView puts
         * its own refresh here when it binds.
         */
        private IUpdateListener updateListener = () -> { };

        /**
         * Package-private, so code outside this package makes items through the factory methods.
         */
        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public ISettingCopy getIDebugModelItemSetting() {
            return setting;
        }

        public IUpdateListener getUpdateListener() {
            return updateListener;
        }

        public void setUpdateListener(IUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.COPY;
        }
    }
}
