package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * A withdraw request built step by step: a new request, its listeners, then the kind of withdraw.
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> listener);

    IWithdraw fail(ResultListener<WithdrawError> listener);

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int source, double coin, int taskId);

    void customizeWithdrawApply(String userId, int source, double coin, int taskId);
}
