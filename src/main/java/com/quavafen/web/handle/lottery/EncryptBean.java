package com.quavafen.web.handle.lottery;

import androidx.annotation.Keep;

/**
 * What the lottery result signs: the server's time.
 */
@Keep
public class EncryptBean {

    private Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
