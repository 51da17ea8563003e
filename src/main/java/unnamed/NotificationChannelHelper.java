/*
 * Creates one notification channel, whose id and name are both CHANNEL_ID, if it does not exist
 * yet. The channel has high importance and is visible on the lock screen. It has no sound, lights,
 * vibration or badge, and asks to bypass Do Not Disturb. Any error during creation is swallowed.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

/**
 * 消息通道创建
 */

public final class NotificationChannelHelper {

    @NotNull
    public static final NotificationChannelHelper INSTANCE;

    @NotNull
    public static final String CHANNEL_ID;

    static {
        // INSTANCE and CHANNEL_ID are set in the static initializer, so both are ready as soon as
        // the class loads.
        NotificationChannelHelper instance = new NotificationChannelHelper();
        INSTANCE = instance;
        CHANNEL_ID = ByteCipher.decode(new byte[]{},
                new byte[]{});
    }

    public final void createChannel(Context context, NotificationManager nm) {
        // Notification channels exist from API 26, so the channel is made only when the device
        // runs API 26 or later and the app targets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            try {
                // An existing channel is left untouched, which keeps any settings the user changed
                // on it.
                if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 设置锁屏可见
                    channel.setDescription(ByteCipher.decode(new byte[]{}, new byte[]{}));
                    channel.enableLights(false); // 是否显示灯
                    channel.enableVibration(false); // 是否显示震动
                    channel.setShowBadge(false); // 是否允许长按图标弹出
                    channel.setSound(null, null);
                    channel.setBypassDnd(true);
                    nm.createNotificationChannel(channel);
                }
            } catch (Throwable ignored) {;}
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT != false) {
            System.out.println("i am a java");
        }
    }
}
