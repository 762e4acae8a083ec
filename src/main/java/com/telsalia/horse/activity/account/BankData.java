/*
 * Holds one deposit record, or the summary figures of the deposit page, with every value kept as a
 * string as fastjson parses it from the server's JSON. BankAdapter and BankLogsActivity read the
 * per-record fields, and BankFragment reads the rate, income, total and minimum-amount fields.
 * Callers convert the numeric fields themselves, so those fields must hold parseable numbers
 * wherever a caller parses them.
 */
package com.telsalia.horse.activity.account;

public class BankData {

    /**
     * Shown as the deposit number in the list and sent as orderid when withdrawing.
     */
    private String id;
    private String uid;
    private String money;
    private String lockdays;
    /**
     * Deposit time in seconds; BankAdapter adds lockdays days to it to show the due time.
     */
    private String puttime;
    /**
     * Withdrawal time in seconds, or "0", which the list shows as "just now".
     */
    private String outtime;
    /**
     * "1" means withdrawn; BankLogsActivity sets it locally after a successful withdrawal.
     */
    private String ulock;
    private String lastIncome;
    private String allIncome;
    private String depositRate;
    /**
     * Minimum deposit amount, parsed by BankFragment with Integer.valueOf, so it must be a whole
     * number when present.
     */
    private String putLeast;
    private String allMoney;

    public String getPutLeast() {
        return putLeast;
    }

    public void setPutLeast(String putLeast) {
        this.putLeast = putLeast;
    }

    public String getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(String depositRate) {
        this.depositRate = depositRate;
    }

    public String getLastIncome() {
        return lastIncome;
    }

    public void setLastIncome(String lastIncome) {
        this.lastIncome = lastIncome;
    }

    public String getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(String allIncome) {
        this.allIncome = allIncome;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLockdays() {
        return lockdays;
    }

    public void setLockdays(String lockdays) {
        this.lockdays = lockdays;
    }

    public String getPuttime() {
        return puttime;
    }

    public void setPuttime(String puttime) {
        this.puttime = puttime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getUlock() {
        return ulock;
    }

    public void setUlock(String ulock) {
        this.ulock = ulock;
    }
}
