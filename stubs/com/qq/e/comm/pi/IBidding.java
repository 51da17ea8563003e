// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.pi.IBidding: win and loss notices of client bidding.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
