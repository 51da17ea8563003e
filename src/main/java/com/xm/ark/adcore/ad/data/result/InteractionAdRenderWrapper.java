/*
 * Adds no behavior of its own; every render call reaches the wrapped interstitial renderer through
 * the NativeAdRenderWrapper delegation.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 包装一个插屏渲染器，把调用交给它
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}
