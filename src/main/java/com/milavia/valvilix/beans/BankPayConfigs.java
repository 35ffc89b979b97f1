/*
 * Describes one deposit channel: payee account, bank identifiers, display texts and images, an
 * on/off flag and a money range from minMoney to maxMoney. Only a Parcel constructor exists, used
 * by CREATOR, and writeToParcel writes the sixteen fields in the order that constructor reads
 * them. The field declaration order differs from the parcel order, so edits must follow
 * writeToParcel, not the declarations.
 */
package com.milavia.valvilix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BankPayConfigs implements Parcelable {

    private String payee;
    private String payeeBankAccount;
    private int bankId;
    private String bankName;
    private int id;
    private String bankUrl;
    private String description;
    /**
     * maxMoney is a long while minMoney is an int, so the two bounds use different parcel calls,
     * writeLong and writeInt.
     */
    private long maxMoney;
    private int minMoney;
    private String message;
    private int bankDepositType;
    private String iconUrl;
    private String qrCodeUrl;
    private String bankIdName;
    private boolean ustatus;
    private String bankUrls;

    /**
     * Parcel order is id, bankId and bankDepositType as ints, then payee, payeeBankAccount,
     * bankName, bankUrl and description as strings, and ustatus as a byte. Then come maxMoney as a
     * long, minMoney as an int, and message, bankIdName, iconUrl, bankUrls and qrCodeUrl. Reading
     * maxMoney with readInt would take only four of its eight bytes and misalign every later
     * field.
     */
    public BankPayConfigs(Parcel stream) {
        id = stream.readInt();
        bankId = stream.readInt();
        bankDepositType = stream.readInt();
        payee = stream.readString();
        payeeBankAccount = stream.readString();
        bankName = stream.readString();
        bankUrl = stream.readString();
        description = stream.readString();
        // A nonzero byte means true, matching the 1 or 0 written at the same step in
        // writeToParcel.
        ustatus = stream.readByte() != 0;
        maxMoney = stream.readLong();
        minMoney = stream.readInt();
        message = stream.readString();
        bankIdName = stream.readString();
        iconUrl = stream.readString();
        bankUrls = stream.readString();
        qrCodeUrl = stream.readString();
    }

    public int getBankDepositType() {
        return bankDepositType;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankIdName() {
        return bankIdName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getBankUrls() {
        return bankUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public long getMaxMoney() {
        return maxMoney;
    }

    public String getMessage() {
        return message;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayeeBankAccount() {
        return payeeBankAccount;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public boolean getUstatus() {
        return ustatus;
    }

    public void setBankDepositType(int bankDepositType) {
        this.bankDepositType = bankDepositType;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankIdName(String bankIdName) {
        this.bankIdName = bankIdName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setBankUrls(String bankUrls) {
        this.bankUrls = bankUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxMoney(long maxMoney) {
        this.maxMoney = maxMoney;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setPayeeBankAccount(String payeeBankAccount) {
        this.payeeBankAccount = payeeBankAccount;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setUstatus(boolean ustatus) {
        this.ustatus = ustatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(bankId);
        parcel.writeInt(bankDepositType);
        parcel.writeString(payee);
        parcel.writeString(payeeBankAccount);
        parcel.writeString(bankName);
        parcel.writeString(bankUrl);
        parcel.writeString(description);
        // The flag goes out as byte 1 for true and 0 for false.
        parcel.writeByte((byte) (ustatus ? 1 : 0));
        // Written as a long, so a limit such as 5000000000, above the int maximum of 2147483647,
        // survives the round trip; minMoney on the next line stays within int range.
        parcel.writeLong(maxMoney);
        parcel.writeInt(minMoney);
        parcel.writeString(message);
        parcel.writeString(bankIdName);
        parcel.writeString(iconUrl);
        parcel.writeString(bankUrls);
        parcel.writeString(qrCodeUrl);
    }

    /**
     * Android calls createFromParcel to rebuild the object; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<BankPayConfigs> CREATOR = new Creator<BankPayConfigs>() {
        @Override
        public BankPayConfigs createFromParcel(Parcel in) {
            return new BankPayConfigs(in);
        }

        @Override
        public BankPayConfigs[] newArray(int size) {
            return new BankPayConfigs[size];
        }
    };
}
