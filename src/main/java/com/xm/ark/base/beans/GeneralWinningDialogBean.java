package com.xm.ark.base.beans;

import java.io.Serializable;

/**
 * What a general winning dialog shows; handed to the dialog in its intent.
 */
public class GeneralWinningDialogBean implements Serializable {
}
