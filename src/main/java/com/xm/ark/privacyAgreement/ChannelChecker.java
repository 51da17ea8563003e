/*
 * Answers yes/no questions about the current distribution channel by comparing the string from
 * AdSdkInitializer.getChannel() with fixed decoded values and with channel names or lists held in
 * SceneAdParams. No result is cached, so each call reads the channel and params again. Every check
 * calls equals on the channel itself, so a null channel throws. isForbiddenOaidChannel and
 * isOldVersion build on isXiaomiChannel.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

public class ChannelChecker {

    public static boolean isTargetChannel() {
        if (AdSdkInitializer.getChannel().equals(StringLookup.decode("GwA="))) {
            return true;
        }
        return false;
    }

    /**
     * 是否小米渠道
     */
    public static boolean isXiaomiChannel() {
        // If the configured Xiaomi channel is null, equals just returns false rather than
        // throwing.
        if (AdSdkInitializer.getChannel().equals(AdSdkInitializer.getSceneParams().getXiaomiChannel())) {
            return true;
        }
        return false;
    }

    /**
     * 渠道分类判定
     */
    public static class AdChannelCheck {
        /**
         * 是否应用宝或者小米渠道包
         */
        public static boolean isYingyongbaoOrXiaomi() {
            String channel = AdSdkInitializer.getChannel();
            SceneAdParams sceneParams = AdSdkInitializer.getSceneParams();

            // Either match is enough; the Yingyongbao comparison runs first and short-circuits the
            // Xiaomi one.
            if (channel.equals(sceneParams.getYingyongbaoChannel()) || channel.equals(sceneParams.getXiaomiChannel())) {
                return true;
            }
            return false;
        }

        /**
         * 小米渠道或配置的禁用 oaid 渠道
         */
        public static boolean isForbiddenOaidChannel() {
            // The Xiaomi match wins before the configured list is read.
            if (ChannelChecker.isXiaomiChannel()) {
                return true;
            }
            String channel = AdSdkInitializer.getChannel();
            List<String> oaidConfigs = AdSdkInitializer.getSceneParams().getForbiddenOaidChannels();
            boolean result = false;
            // A null list means only the Xiaomi case can return true; duplicate entries are
            // harmless because the loop stops at the first match.
            if (oaidConfigs != null) {
                for (String item : oaidConfigs) {
                    if (item.equals(channel)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }

        public static boolean isAllowedOaidChannel() {
            String channel = AdSdkInitializer.getChannel();
            boolean isTarget = false;
            // The initial false is always overwritten here, so the result is purely the two
            // comparisons.
            isTarget = channel.equals(AdSdkInitializer.getSceneParams().getXiaomiChannel()) ||
                    channel.equals(StringLookup.decode("Gwc="));
            return isTarget;
        }

        /**
         * 小米渠道为 true；数字渠道号在 61 到 72 之间为 false，其余为 true
         */
        public static boolean isOldVersion() {
            String channel = AdSdkInitializer.getChannel();
            SceneAdParams sceneParams = AdSdkInitializer.getSceneParams();

            int channelValue = 0;

            // A non-numeric channel is swallowed and leaves channelValue at 0. For example, "abc"
            // gives 0, which is outside 61..72, so the method returns true; "65" returns false
            // unless it is also the Xiaomi channel.
            try {
                channelValue = Integer.parseInt(channel);
            } catch (Exception e) {
            }

            // Checked after parsing, so for the Xiaomi channel the parsed number has no effect.
            if (ChannelChecker.isXiaomiChannel()) {
                return true;
            }

            if (61 <= channelValue && channelValue <= 72) {
                return false;
            }

            return true;
        }
    }
}
