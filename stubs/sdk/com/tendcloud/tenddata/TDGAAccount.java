package com.tendcloud.tenddata;

/** Stand-in for the analytics SDK's account; calls go to the log (see TalkingDataGA). */
public class TDGAAccount {
    public enum AccountType { ANONYMOUS }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.record("setAccountType " + accountId + " " + type);
    }
}
