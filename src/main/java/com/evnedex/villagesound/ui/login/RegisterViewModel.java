/*
 * Builds user registration requests as JSON and sends them through the shared SignalManager. It
 * also relays every SignalMessageEvent from RxBus into LiveData for the activity. The subscription
 * starts in the constructor and is disposed in onCleared. Events are not filtered here, so
 * observers must check each event's operate themselves.
 */
package com.evnedex.villagesound.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.utils.Protocol;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegisterViewModel extends AndroidViewModel {

    public String userName = "";
    public String passWord = "";
    public String explain = "";
    public String telPhone = "";

    /**
     * LiveData keeps only the latest event, so an event that arrives while no observer is active
     * replaces any earlier one.
     */
    private MutableLiveData<SignalMessageEvent> mSignalMessageEventLiveData = new MutableLiveData<>();
    private SignalManager mSignalManager = SignalManager.getInstance();
    private Disposable disposable;

    public RegisterViewModel(@NonNull Application application) {
        super(application);
        // setValue must be called on the main thread, which is why delivery is switched with
        // observeOn before writing the LiveData.
        disposable = RxBus.getDefault().toObservable(SignalMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signalMessageEvent -> mSignalMessageEventLiveData.setValue(signalMessageEvent));

    }

    //用户注册
    public void userRegister(String userName, String userPwd, String phoneNum, String otherContact, String explain) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_name", userName);
        jsonObject.put("user_pwd", userPwd);
        jsonObject.put("user_phone", phoneNum);
        jsonObject.put("other_contact", otherContact);
        jsonObject.put("user_explain", explain);
        // The operate tag marks the request type; the activity matches replies by comparing the
        // event's operate with user_registration.
        jsonObject.put("operate", Operate.user_registration);
        String jsonString = JSON.toJSONString(jsonObject);
        // The JSON string is turned into bytes with the platform default charset, which is UTF-8
        // on Android, and framed by Protocol.linkData before sending.
        mSignalManager.send(Protocol.linkData(jsonString.getBytes()));
    }

    public MutableLiveData<SignalMessageEvent> getSignalMessageEventLiveData() {
        return mSignalMessageEventLiveData;
    }

    @Override
    protected void onCleared() {
        // Disposing stops RxBus from pushing events into this LiveData once the view model is
        // cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onCleared();
    }

}
