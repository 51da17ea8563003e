package com.xm.ark.debugtools.model.subitem;

/** An item that shows a title and a value that changes from the setting. */
public class DebugModelItemChangeFac$DebugModelItemChange extends DebugModelItem {

    public interface ISettingChange {
        String showTitle();

        String currentValue();
    }

    private final ISettingChange setting;

    public DebugModelItemChangeFac$DebugModelItemChange(ISettingChange setting) {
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
