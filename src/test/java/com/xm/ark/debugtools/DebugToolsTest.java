/*
 * Drives the debug tools. Models built from copy, switch and edit items are added to DebugManager,
 * openDebugPage starts an activity, and the test builds that activity from the started intent to
 * inspect and click its views. A single model opens DebugToolSecondPageActivity with its items,
 * while several open DebugToolPageActivity, a grid whose entries run each model's action.
 * switchChanges records each value a switch reports, and because JUnit makes a new instance per
 * test, it starts empty every time.
 */
package com.xm.ark.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    private final List<Boolean> switchChanges = new ArrayList<>();

    // The manager is a process-wide singleton bound to the application of the first test; start each test afresh.
    @Before
    public void resetManager() throws Exception {
        Field instance = DebugManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Models added by earlier tests are not seen afterwards. The last test relies on this when
        // it expects no model for tag 0.
        instance.set(null, null);
    }

    /**
     * A switch item titled log that starts off. canClick decides whether clicks may change it, and
     * each change it reports is appended to switchChanges.
     */
    private DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch switchSetting(boolean canClick) {
        return new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            public String showTitle() { return "log"; }
            public boolean defaultValue() { return false; }
            public boolean canClick() { return canClick; }
            public void onChangeValue(Context context, boolean newValue) { switchChanges.add(newValue); }
        };
    }

    private DebugToolSecondPageActivity openSingleModel(DebugModel model) {
        Application app = RuntimeEnvironment.getApplication();
        DebugManagerProvider.getManager(app).addModel(model).openDebugPage();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the started intent itself, so it gets exactly what openDebugPage
        // put in it.
        return Robolectric.buildActivity(DebugToolSecondPageActivity.class, next).setup().get();
    }

    @Test
    public void debugPageShowsTheModelsItemsAndSwitchesChangeTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        DebugModel model = DebugModel.newDebugModel(app, "tools")
                .appendItem(new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    public String showTitle() { return "channel"; }
                    public String defaultValue() { return "c1"; }
                }))
                .appendItem(new DebugModelItemSwitchFac().createItem(switchSetting(true)))
                .appendItem(new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    public String showTitle() { return "ad id"; }
                    public String defaultValue() { return ""; }
                    public boolean onChangeValue(Context context, String newValue) { return true; }
                }));

        DebugToolSecondPageActivity page = openSingleModel(model);
        LinearLayout items = page.findViewById(R.id.ll_item_container);
        // There is one row per appended item, in append order: copy, switch, edit.
        assertEquals(3, items.getChildCount());
        assertEquals("c1", ((TextView) items.getChildAt(0).findViewById(R.id.tv_item_value)).getText().toString());

        // Starting from the default false, the first click reports true and the second reports
        // false.
        items.getChildAt(1).findViewById(R.id.ll_switch).performClick();
        items.getChildAt(1).findViewById(R.id.ll_switch).performClick();
        assertEquals(2, switchChanges.size());
        assertEquals(Boolean.TRUE, switchChanges.get(0));
        assertEquals(Boolean.FALSE, switchChanges.get(1));
    }

    @Test
    public void aSwitchThatCannotBeClickedKeepsItsValueAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        DebugToolSecondPageActivity page = openSingleModel(DebugModel.newDebugModel(app, "locked")
                .appendItem(new DebugModelItemSwitchFac().createItem(switchSetting(false))));
        LinearLayout items = page.findViewById(R.id.ll_item_container);

        // With canClick false, the click must not report a change and shows one toast instead.
        items.getChildAt(0).findViewById(R.id.ll_switch).performClick();

        assertFalse(switchChanges.contains(Boolean.TRUE));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void severalModelsOpenTheGridWhoseEntriesRunTheirAction() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ran = new ArrayList<>();
        DebugManagerProvider.getManager(app)
                .addModel(DebugModel.newDebugModel(app, "log", () -> ran.add("log")))
                .addModel(DebugModel.newDebugModel(app, "info"))
                .openDebugPage();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), next.getComponent().getClassName());

        DebugToolPageActivity grid = Robolectric.buildActivity(DebugToolPageActivity.class, next).setup().get();
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // RecyclerView creates its child views only when it is laid out. Without measure and
        // layout, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first entry is the log model, whose action adds to ran.
        list.getChildAt(0).performClick();
        assertEquals(1, ran.size());
    }

    @Test
    public void anUnknownModelTagShowsAnEmptyPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries no extras, so the page has no model to show.
        DebugToolSecondPageActivity page = Robolectric.buildActivity(DebugToolSecondPageActivity.class,
                new Intent(app, DebugToolSecondPageActivity.class)).setup().get();
        assertNull(DebugManager.getInstance(app).getModelByTag(0));
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_item_container)).getChildCount());
    }
}
