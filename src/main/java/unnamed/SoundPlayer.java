/*
 * Plays audio files by path, keeping one cached MediaPlayer per path in the static players map.
 * prepare creates and registers a player and starts asynchronous preparation. It marks the path in
 * preparing until the prepared callback clears it. play, playOnce and preload all create players
 * through prepare. Once a path has a player, play and playOnce just call start, which is skipped
 * while that player is still preparing. pause2 and stop2 act only on cached players. stop2 also
 * removes and releases the player, so the next play prepares a new one.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.quavafen.stepaward.business.utils.DebugLogger;
import com.obraren.step_obraren.StringLookup;

public class SoundPlayer {

    /**
     * Maps each path to its player. An entry exists from the moment prepare starts until stop2 or
     * a one-shot completion removes it.
     */
    private static final Map<String, MediaPlayer> players = new HashMap<>();
    /**
     * Paths whose player is registered but not yet prepared; start is not called for these.
     */
    private static final Set<String> preparing = new HashSet<>();

    /**
     * 播放
     * @param path      音效路径
     * @param loop      循环播放
     */
    public static void play(String path, boolean loop) {
        // isPlaying only checks for a cached player, so a paused, finished or still-preparing
        // player also takes this branch.
        if (isPlaying(path)) {
            MediaPlayer mediaPlayer = players.get(path);
            // While the path is still preparing this does nothing. The prepared listener starts
            // the player only if the first prepare call asked it to start.
            if (mediaPlayer != null && !preparing.contains(path)) {
                mediaPlayer.start();
            }
        } else {
            // With once false and start true, the player stays cached after finishing and loops
            // only if loop is true.
            prepare(path, false, true, loop);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 播放
     * @param path      音效路径
     */
    public static void playOnce(String path) {
        if (isPlaying(path)) {
            MediaPlayer mediaPlayer = players.get(path);
            if (mediaPlayer != null && !preparing.contains(path)) {
                mediaPlayer.start();
            }
        } else {
            // With once true, the player is released after its first completion, so a later
            // playOnce prepares again.
            prepare(path, true, true, false);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    private static boolean isPlaying(String path) {
        boolean contains = players.containsKey(path);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return contains;
    }

    public static void preload(String path, boolean loop) {
        // The loop argument goes into prepare's once slot and prepare's loop is false, so looping
        // stays off. preload(path, true) releases the player after its first completion, while
        // preload(path, false) keeps it cached.
        prepare(path, loop, false, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void pause2(String path) {
        if (isPlaying(path)) {
            // containsKey succeeded just before, so the lookup finds an entry.
            Objects.requireNonNull(players.get(path)).pause();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void stop2(String path) {
        if (isPlaying(path)) {
            Objects.requireNonNull(players.get(path)).stop();
            // Removing the entry after stop and release lets a later play create a new player.
            players.remove(path).release();
        }
        for (int i = 0; i < 10; i++) {}
    }

    private static void prepare(final String path, final boolean once, final boolean start, final boolean loop) {
        // An existing player for the path is reused as it is; its once, start and loop settings
        // are not changed.
        if (isPlaying(path)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        try {
            final MediaPlayer player = new MediaPlayer();
            // The player is registered before preparation, so repeated calls for the same path
            // find it instead of creating a second one.
            players.put(path, player);
            player.setDataSource(path);
            // 通过异步的方式装载媒体资源
            preparing.add(path);
            // preparing is marked before prepareAsync, so play and playOnce skip start until the
            // prepared callback clears it.
            player.prepareAsync();
            // 设置播放完成以后是否循环播放
            // 如果只播放一次那就不循环播放，不只播放一次的话，是否循环播放听参数指定
            player.setLooping(!once && loop);
            // 播放底层的 prepare 方法已经调用完成之后会回调这个方法
            player.setOnPreparedListener(mediaPlayer -> {
                preparing.remove(path);
                DebugLogger.logInfo(StringLookup.get(""), StringLookup.get(""));
                // getDuration is in milliseconds, and integer division gives whole seconds; for
                // example, 2500 ms logs 2.
                DebugLogger.logInfo(StringLookup.get(""), StringLookup.get("") + mediaPlayer.getDuration() / 1000);
                if (start) {
                    mediaPlayer.start();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });

            // 缓冲进度更新时会通过此方法回调回来
            player.setOnBufferingUpdateListener((mediaPlayer, percent) -> {
                // The buffering percent arrives here and is only logged.
                DebugLogger.logInfo(StringLookup.get(""), StringLookup.get("") + percent + StringLookup.get(""));
                DebugLogger.logInfo(StringLookup.get(""), StringLookup.get("") + mediaPlayer.getDuration() / 1000);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });

            // 播放完成事件
            player.setOnCompletionListener(mediaPlayer -> {
                // 如果只播放一次，播放完就释放资源
                if (once && !loop) {
                    // Removing the entry before release keeps play from finding a released player.
                    // The condition holds only for playOnce and preload(path, true).
                    players.remove(path);
                    player.release();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });

        } catch (IOException e) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
