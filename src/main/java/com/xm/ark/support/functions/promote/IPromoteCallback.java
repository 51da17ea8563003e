package com.xm.ark.support.functions.promote;

/**
 * Told the promotion link asked for, or that there is none.
 */
public interface IPromoteCallback {

    void getLinkResult(boolean isSuccess, String url);
}
