/*
 * Plain holder for one bet entry: round id, content, rate, lottery name and amount. Every field is
 * public and also has a getter and setter, so code may read or write either way, and no value is
 * checked.
 */
package app.bet;

public class BetItem {
    public int roundId;
    public String content;
    public int rate;
    public String lotteryName;
    public int amount;

    public int getRoundId() {
        return roundId;
    }

    public String getContent() {
        return content;
    }

    public int getRate() {
        return rate;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getAmount() {
        return amount;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
