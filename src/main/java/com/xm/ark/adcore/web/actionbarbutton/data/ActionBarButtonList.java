package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * The buttons a page puts in its screen's action bar.
 */
public class ActionBarButtonList {

    private List<ActionBarButton> buttons;

    public List<ActionBarButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButton> buttons) {
        this.buttons = buttons;
    }

    /** One button: its text or icon and the page's function its tap calls. */
    public static class ActionBarButton {

        private String text;
        private String iconUrl;
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
