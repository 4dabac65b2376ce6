/*
 * Outcome of a register or login call: a success flag, a failure code that
 * ResUtil.getRegOrLoginStr turns into a message, and an id; the ints stay 0 until set.
 */
package com.evnedex.villagesound.service.bean;

/**
 * 注册/登录结果，code见FalseStatus
 */
public class LoginRegResult {
    private boolean result;
    private int code;
    private int id;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
