package com.xm.ark.support.functions.WinningDialog;

/**
 * The general winning dialog in its second style (SupportService's style 2).
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
