/*
 * Factory that hands out MZViewHolder instances, one per call.
 */
package com.quavafen.stepaward.base.view.MZBanner;

public interface ViewHolderCreator<VH extends MZViewHolder> {
    public VH createViewHolder();
}
