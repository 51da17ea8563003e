package com.quavafen.stepaward.base.utils.ext;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Pages reached by their route: a fragment to embed, or a page to open with extras.
 */
public class FragmentExt {

    /** The fragment registered under {@code path}, or null when none is. */
    public static Fragment createFragment(String path) {
        Object page = ARouter.getInstance().build(path).navigation();
        return page instanceof Fragment ? (Fragment) page : null;
    }

    /** Opens the page registered under {@code path}, handing it the given extras. */
    @SafeVarargs
    public static void navigate(String path, Pair<String, ?>... extras) {
        Bundle bundle = new Bundle();
        for (Pair<String, ?> extra : extras) {
            Object value = extra.getSecond();
            if (value instanceof Parcelable) {
                bundle.putParcelable(extra.getFirst(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(extra.getFirst(), (Serializable) value);
            }
        }
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        postcard.navigation();
    }
}
