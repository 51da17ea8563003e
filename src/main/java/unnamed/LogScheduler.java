/*
 * Keeps one repeating alarm that runs AlarmTaskRunner and reports a statistics event each time it
 * fires. It logs every scheduling and firing with a timestamp. The AlarmScheduler is created on
 * the first startSchedule call and reused afterwards. Later calls cancel alarm 4 before scheduling
 * it again, so repeated starts do not stack alarms. Log text reaches a local file only when the
 * scene parameters allow it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LogScheduler {

    private static final String logFileName = StringDecoder.decode("");

    public static String currentDate() {
        // SimpleDateFormat instances are not thread-safe, so a new one is made for each call
        // rather than shared.
        final Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        final String ret = sdf.format(date);

        for (int i = 0; i < 10; i++) {}

        return ret;
    }

    private static void writeLog(String text) {
        if (AdSdkInitializer.isDebug()) {
            StringDecoder.decode("");
        }

        // Missing scene parameters count as not allowed, so nothing is written to the file.
        boolean canWriteLogFile = AdSdkInitializer.getSceneParams() != null ? AdSdkInitializer.getSceneParams().isCanWriteLogFile() : false;
        if (canWriteLogFile) {
            LogUtils.saveLocal(logFileName).writeContent(text);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Created once by startSchedule and kept, so the same scheduler both cancels and reschedules
     * alarm id 4.
     */
    private static AlarmScheduler scheduler;

    public static void startSchedule() {
        if (scheduler != null) {
            scheduler.cancelAlarm(4);
        } else {
            scheduler = TaskFactory.getInstance(AdSdkInitializer.getApplication())
                    .createScheduler(StringDecoder.decode(""));
        }

        writeLog(currentDate() + StringDecoder.decode(""));
        // The two durations evaluate to 300000 ms and 1500000 ms, that is 5 and 25 minutes. Their
        // meaning and the meaning of the boolean flag are defined by AlarmScheduler.
        scheduler.scheduleAlarm(4, 5 * 60 * 1000, 25 * 60 * 1000, true, new AlarmScheduler.AlarmListener() {

            @Override
            public void onAlarm(int id) {
                final Context context = AdSdkInitializer.getApplication();
                // Without an application context the task and the report are skipped, but the
                // firing is still logged.
                if (context != null) {
                    AlarmTaskRunner.getInstance().run();

                    final JSONObject jsonObject = new JSONObject();
                    StatisticsReporter.reportEvent(StringDecoder.decode(""), jsonObject);
                }

                writeLog(currentDate() + StringDecoder.decode(""));

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
