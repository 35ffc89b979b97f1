/*
 * Extends a catalogue gift with the details of one sending: who sent it, when, how many, the prop
 * fields and the combo fields. The gift id has no field of its own: getGiftId and setGiftId read
 * and write the inherited gift code, so the id and the code always agree. The other members are
 * plain storage; currentStart can be set but has no getter here.
 */
package com.milavia.valvilix.live.bean;

/**
 * A gift of the catalogue, and one sent gift as the gift animation shows it. The catalogue part
 * (code, name, price) is GiftBean.GiftListBean; the gift id is its gift code. Stored in the
 * preferences with Gson.
 */
public class GiftModel extends GiftBean.GiftListBean {
    /**
     * GiftFrameLayout.bindGift starts both the combo on screen and the received total from this
     * count.
     */
    private int giftCount;
    private int isProp;
    private int propCount;
    private String isSpecial;
    /**
     * GiftFrameLayout.setSendGiftTime overwrites this with the arrival time of each repeat of the
     * same gift.
     */
    private long sendGiftTime;
    private String sendUserId;
    private String sendUserName;
    private int jumpCombo;
    /**
     * Write-only in this class.
     */
    private boolean currentStart;

    public String getGiftId() {
        return getGiftCode();
    }

    public void setGiftId(String giftId) {
        setGiftCode(giftId);
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getIsProp() {
        return isProp;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public int getPropCount() {
        return propCount;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public long getSendGiftTime() {
        return sendGiftTime;
    }

    public void setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getJumpCombo() {
        return jumpCombo;
    }

    public void setJumpCombo(int jumpCombo) {
        this.jumpCombo = jumpCombo;
    }

    public void setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
    }
}
