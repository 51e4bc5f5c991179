/*
 * Holds one LotteryTicket reference, null until setLotteryTicket runs. The getter returns that
 * same stored reference.
 */
package com.zenvolia.fbb.entity.event;

import com.zenvolia.fbb.entity.remote.LotteryTicket;

public class GetLotteryTicketEvent {
    private LotteryTicket mLotteryTicket;

    public LotteryTicket getLotteryTicket() {
        return mLotteryTicket;
    }

    public void setLotteryTicket(LotteryTicket lotteryTicket) {
        mLotteryTicket = lotteryTicket;
    }
}
