package com.xm.ark.adcore.ad.view.style;

/**
 * 插屏样式的原生广告渲染器
 */
public interface IInteractionAdRender extends INativeAdRender {
}
