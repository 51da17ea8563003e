package com.xm.ark.adcore.web;

/** The web page in its first style: the common web page, opened with the style's extras. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
