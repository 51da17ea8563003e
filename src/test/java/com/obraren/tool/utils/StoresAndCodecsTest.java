/*
 * Robolectric tests of the toolkit's small stores and helpers. They cover MMKV values read across
 * types and the store behind the prefs cache. Hex, XOR and Base64 coding, AES given no settings,
 * and finding a callback's generic class are also tested. So are clipboard copying, the root flag
 * and dp conversion on the host.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.Rect;

import com.alpha.io.util.XorStreamReader;
import com.obraren.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import unnamed.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class StoresAndCodecsTest {

    @Test
    public void mmkvStoreKeepsValuesAndReadsThemAcrossTypes() {
        MmkvStore.putInt("steps", 5);
        assertEquals(5, MmkvStore.getIntOrDefault("steps", 0));
        // An int stored under steps reads back as long 5 and as boolean true, so the getters
        // convert between types.
        assertEquals(5L, MmkvStore.getLongOrDefault("steps", 0L));
        assertTrue(MmkvStore.getBooleanOrDefault("steps", false));
        // A missing key returns the given default.
        assertEquals(7, MmkvStore.getIntOrDefault("missing", 7));
        MmkvStore.putDouble("km", 1.5);
        // A double 1.5 read as a float compares exactly, because 1.5 is representable in both
        // types.
        assertEquals(1.5f, MmkvStore.getFloatOrDefault("km", 0f), 0f);
        MmkvStore.putParcelable("area", new Rect(1, 2, 3, 4));
        // Rect implements equals, so the round trip is compared by coordinates rather than by
        // identity.
        assertEquals(new Rect(1, 2, 3, 4), MmkvStore.getParcelable("area", Rect.class));
    }

    @Test
    public void prefsCacheStoresItsString() {
        PrefsCache.setCachedString("user-1");
        assertEquals("user-1", PrefsCache.getCachedString());
        // The same value read through MmkvStore shows that PrefsCache writes into that store.
        assertEquals("user-1", MmkvStore.getString(""));
    }

    @Test
    public void codecsGiveRealResults() {
        // Each byte gives two lowercase digits, and 0xAB, which is -85 as a signed byte, still
        // prints as ab.
        assertEquals("01ab7f", HexUtils.toHexString(new byte[]{1, (byte) 0xAB, 0x7F}));
        // false selects uppercase digits.
        assertEquals("01AB7F", HexUtils.encodeHex(new byte[]{1, (byte) 0xAB, 0x7F}, false));
        byte[] key = {3, 9};
        byte[] plain = "steps".getBytes(StandardCharsets.UTF_8);
        // Applying the same key a second time restores the input, since XOR undoes itself.
        byte[] coded = XorStreamReader.xorDecode(new ByteArrayInputStream(plain), key);
        assertFalse(Arrays.equals(plain, coded));
        assertArrayEquals(plain, XorStreamReader.xorDecode(new ByteArrayInputStream(coded), key));
        // Base64 decoding of this text must give the same bytes as plain.
        assertArrayEquals(plain, new Decoder.BytesDecoder().decode("c3RlcHM="));
    }

    @Test
    public void aesWithoutItsSettingsGivesNothing() throws Exception {
        // Null is expected rather than an exception for these arguments.
        assertNull(AesCrypto.getInstance().decrypt("c3RlcHM=", "UTF-8", "0123456789abcdef", "0123456789abcdef"));
    }

    @Test
    public void genericTypeOfACallbackIsFound() {
        IResponse<List<Rect>> callback = new IResponse<List<Rect>>() {
            public void onSuccess(List<Rect> data) { }
            public void onFailure(String code, String msg) { }
        };
        // The path steps into the callback's generic signature, from IResponse<List<Rect>> down to
        // Rect.
        List<GenericTypeUtils.TypeIndex> path = Arrays.asList(new GenericTypeUtils.TypeIndex(0, 0), new GenericTypeUtils.TypeIndex(1, 0));
        assertEquals(Rect.class, GenericTypeUtils.getGenericClass(callback, 0, path));
        // A plain Object carries no generic signature, so the lookup gives null.
        assertNull(GenericTypeUtils.getGenericClass(new Object(), 0, path));
    }

    @Test
    public void deviceHelpersWorkOnTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardUtils.copyText(app, "label", "copied");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // setRooted sets the result that isRooted reads back, independent of the host.
        RootUtils.setRooted(false);
        assertFalse(RootUtils.isRooted());
        ScreenUtils2.initMetrics(app);
        // The expected value is dp times density, rounded; at a density of 1 that is 10 px.
        assertEquals(Math.round(10 * app.getResources().getDisplayMetrics().density), ScreenUtils2.dp2px(10));
    }
}
