/*
 * Process-wide flag, volatile so that a change is visible across threads.
 */
package unnamed;

/**
 * 互动广告网页是否已发过奖励
 */
public class RewardState {

    public static volatile boolean rewarded;
}
