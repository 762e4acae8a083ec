/*
 * Holds a server response: a code string and a DataBean with figures, times, avatar and rule
 * lists, a single record (myClock) and a list of records (clockLogs). LogBean is the type of that
 * single record and of each list entry. No class here has logic: getters return the stored field
 * and setters replace it.
 */
package com.telsalia.horse.data;

import java.util.List;

public class ClockData {

    /**
     * The code is kept as text, so callers compare it as a string rather than as a number.
     */
    private String code;
    /**
     * Null until set, as are all object fields here.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All DataBean fields are strings except the two today bounds, so amounts and counts need
         * parsing before arithmetic.
         */
        private String clockAction;
        private String clockMoney;
        private String cashName;
        private String coinName;
        /**
         * startTime and endTime are strings, unlike the long fields below, so the two kinds are
         * not interchangeable without conversion.
         */
        private String startTime;
        private String endTime;
        /**
         * These are the only numeric fields. Being primitive longs, they read 0, not null, when
         * never set.
         */
        private long todayStartTime;
        private long todayEndTime;
        private String userCount;
        private String moneyCount;
        private String clockCount;
        private String investCount;
        private String incomeCount;
        private String alreadySuccess;
        private String alreadyFailure;
        /**
         * Both lists are returned and stored as the same objects, not copies.
         */
        private List<String> avatar;
        private List<String> rule;
        /**
         * A single record of the same type as the entries of clockLogs.
         */
        private LogBean myClock;
        /**
         * May be null rather than empty if never set.
         */
        private List<LogBean> clockLogs;

        public String getClockAction() {
            return clockAction;
        }

        public void setClockAction(String clockAction) {
            this.clockAction = clockAction;
        }

        public String getClockMoney() {
            return clockMoney;
        }

        public void setClockMoney(String clockMoney) {
            this.clockMoney = clockMoney;
        }

        public String getCashName() {
            return cashName;
        }

        public void setCashName(String cashName) {
            this.cashName = cashName;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getTodayStartTime() {
            return todayStartTime;
        }

        /**
         * Accepts any long, and no range is checked.
         */
        public void setTodayStartTime(long todayStartTime) {
            this.todayStartTime = todayStartTime;
        }

        public long getTodayEndTime() {
            return todayEndTime;
        }

        public void setTodayEndTime(long todayEndTime) {
            this.todayEndTime = todayEndTime;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getMoneyCount() {
            return moneyCount;
        }

        public void setMoneyCount(String moneyCount) {
            this.moneyCount = moneyCount;
        }

        public String getClockCount() {
            return clockCount;
        }

        public void setClockCount(String clockCount) {
            this.clockCount = clockCount;
        }

        public String getInvestCount() {
            return investCount;
        }

        public void setInvestCount(String investCount) {
            this.investCount = investCount;
        }

        public String getIncomeCount() {
            return incomeCount;
        }

        public void setIncomeCount(String incomeCount) {
            this.incomeCount = incomeCount;
        }

        public String getAlreadySuccess() {
            return alreadySuccess;
        }

        public void setAlreadySuccess(String alreadySuccess) {
            this.alreadySuccess = alreadySuccess;
        }

        public String getAlreadyFailure() {
            return alreadyFailure;
        }

        public void setAlreadyFailure(String alreadyFailure) {
            this.alreadyFailure = alreadyFailure;
        }

        public List<String> getAvatar() {
            return avatar;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show here.
         */
        public void setAvatar(List<String> avatar) {
            this.avatar = avatar;
        }

        public List<String> getRule() {
            return rule;
        }

        public void setRule(List<String> rule) {
            this.rule = rule;
        }

        public LogBean getMyClock() {
            return myClock;
        }

        /**
         * Stores the given record as is, and it may be null.
         */
        public void setMyClock(LogBean myClock) {
            this.myClock = myClock;
        }

        public List<LogBean> getClockLogs() {
            return clockLogs;
        }

        public void setClockLogs(List<LogBean> clockLogs) {
            this.clockLogs = clockLogs;
        }
    }

    /**
     * Static nested, so it can be created without a ClockData instance. It is used for the single
     * record and for list entries alike.
     */
    public static class LogBean {

        /**
         * Every LogBean field is a string, including the amounts, the time and the countdown.
         */
        private String id;
        private String uid;
        private String money;
        private String income;
        private String status;
        /**
         * Text rather than a number, unlike todayStartTime and todayEndTime in DataBean.
         */
        private String clocktime;
        /**
         * A string, so any countdown arithmetic needs parsing first.
         */
        private String countDown;
        private String alreadyJoin;
        private String alreadyMoney;
        private String display;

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

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Stores any string, and no check against known values is made.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getClocktime() {
            return clocktime;
        }

        public void setClocktime(String clocktime) {
            this.clocktime = clocktime;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

        public String getAlreadyJoin() {
            return alreadyJoin;
        }

        public void setAlreadyJoin(String alreadyJoin) {
            this.alreadyJoin = alreadyJoin;
        }

        public String getAlreadyMoney() {
            return alreadyMoney;
        }

        public void setAlreadyMoney(String alreadyMoney) {
            this.alreadyMoney = alreadyMoney;
        }

        public String getDisplay() {
            return display;
        }

        /**
         * Like every field here, display stays null until this setter runs.
         */
        public void setDisplay(String display) {
            this.display = display;
        }
    }
}
