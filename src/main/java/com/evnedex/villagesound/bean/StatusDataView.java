/*
 * Room fills these four counts from getStatusDataView by column alias. The field names must stay
 * allNum, offNum, onNum and pushNum to match the query's aliases.
 */
package com.evnedex.villagesound.bean;

/**
 * Speaker counts: all, offline, online and pushing.
 */
public class StatusDataView {
    private int allNum;
    private int offNum;
    private int onNum;
    private int pushNum;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getOffNum() {
        return offNum;
    }

    public void setOffNum(int offNum) {
        this.offNum = offNum;
    }

    public int getOnNum() {
        return onNum;
    }

    public void setOnNum(int onNum) {
        this.onNum = onNum;
    }

    public int getPushNum() {
        return pushNum;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }
}
