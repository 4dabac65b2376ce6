/*
 * Sends control commands to the signalling server through the shared SignalManager and relays
 * incoming events to the UI. Each command builds a JSONObject with an "operate" key and target ids
 * in "dests", serializes it, frames it with Protocol.linkData and calls send. Packets for the
 * stream server skip linkData and go through streamServerSend instead. SignalMessageEvent and
 * MediaResponse objects published on RxBus are moved to the main thread and set on two LiveData.
 * isPush records whether a push or text broadcast was last started or stopped.
 */
package com.evnedex.villagesound.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.App;
import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.service.bean.PushResponse;
import com.evnedex.villagesound.utils.Protocol;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SignalViewModel extends ViewModel {
    private MutableLiveData<SignalMessageEvent> mSignalMessageEventLiveData;
    private MutableLiveData<MediaResponse> mStreamLiveData;
    private CompositeDisposable mCompositeDisposable;
    private SignalManager mSignalManager;

    public MutableLiveData<SignalMessageEvent> getSignalMessageEventLiveData() {
        return mSignalMessageEventLiveData;
    }

    public MutableLiveData<MediaResponse> getStreamLiveData() {
        return mStreamLiveData;
    }

    public SignalViewModel() {
        mSignalMessageEventLiveData = new MutableLiveData<>();
        mStreamLiveData = new MutableLiveData<>();
        mCompositeDisposable = new CompositeDisposable();
        mSignalManager = SignalManager.getInstance();
        // Each new view model calls init on the shared manager before subscribing to the bus.
        mSignalManager.init();
        this.mCompositeDisposable.add(RxBus.getDefault()
                .toObservable(SignalMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mSignalMessageEventLiveData != null) {
                        mSignalMessageEventLiveData.setValue(data);
                    }
                }));
        this.mCompositeDisposable.add(RxBus.getDefault()
                .toObservable(MediaResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (mStreamLiveData != null) {
                        mStreamLiveData.setValue(data);
                    }
                }));
    }

    /**
     * 用户注册
     *
     * @param userName    用户名
     * @param userPwd     密码
     * @param userPhone   用户电话
     * @param otherContact 其它联系方式
     * @param userExplain 用户描述
     */
    public void userRegister(String userName, String userPwd, String userPhone, String otherContact, String userExplain) {
        // Registration sends the five user fields with no device id; only userLogin adds chip_id.
        JSONObject object = new JSONObject();
        object.put("user_name", userName);
        object.put("user_pwd", userPwd);
        object.put("user_phone", userPhone);
        object.put("other_contact", otherContact); // 其它联系方式
        object.put("user_explain", userExplain); // 简单用户描述
        object.put("operate", Operate.user_registration);
        String str = JSON.toJSONString(object);
        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // names are sent as UTF-8.
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 用户登录
     *
     * @param userName 用户名
     * @param userPwd  密码
     */
    public void userLogin(String userName, String userPwd) {
        JSONObject object = new JSONObject();
        object.put("user_name", userName); // 用户名
        object.put("user_pwd", userPwd); // 密码
        object.put("operate", Operate.user_login);
        // Login also sends the Android id, so the server receives the device identity together
        // with the credentials.
        object.put("chip_id", App.getAndroidId()); // 安卓唯一ID
        String str = JSON.toJSONString(object);
        KLog.e("用户登录:" + userName);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 把唯一标识发给服务端
     */
    public void linkSignalServer() {
        KLog.e("linkSignalServer:" + App.getId());
        JSONObject object = new JSONObject();
        // Sends the app's id, which other commands repeat in their "id" field.
        object.put("id", App.getId()); // 唯一标识
        object.put("operate", Operate.link);
        String str = JSON.toJSONString(object);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 获取可控终端
     */
    public void getControlTerminal() {
        JSONObject object = new JSONObject();
        object.put("id", App.getId()); // 控制端
        object.put("operate", Operate.get_region_status_info);
        String str = JSON.toJSONString(object);
        KLog.e("获取可控设备：" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 推流广播
     *
     * @param pushId 多个id
     */
    public void pushStreamBroadcast(int status, long... pushId) {
        // A varargs array is stored by reference, so a caller that passes an explicit long[]
        // shares that array with this field.
        this.pushId = pushId;
        JSONObject object = new JSONObject();
        object.put("id", App.getId()); // 控制端
        object.put("operate", Operate.push_stream);
        object.put("status", status);
        // fastjson writes the long array as a JSON array, for example pushStreamBroadcast(1, 3L,
        // 7L) gives "dests":[3,7].
        object.put("dests", pushId); // 一组 可控终端
        String str = JSON.toJSONString(object);
        KLog.e("对可控终端进行推流广播 pushStream:" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
        // Set as soon as the command is sent, without waiting for any reply from the server.
        isPush = true;
    }

    /**
     * Public and mutable: pushStreamBroadcast and TextPush set it to true, and
     * stopPushStreamBroadcast sets it to false.
     */
    public boolean isPush;
    private long[] pushId;

    /**
     * 停止推流广播
     *
     * @param pushId
     */
    public void stopPushStreamBroadcast(long... pushId) {
        // Called with no ids, pushId has length 0, so nothing is sent and isPush stays unchanged.
        if (pushId == null || pushId.length <= 0) return;
        JSONObject object = new JSONObject();
        object.put("id", App.getId()); // 控制端
        object.put("operate", Operate.push_stream_stop);
        object.put("dests", pushId); // 一组 可控终端
        String str = JSON.toJSONString(object);
        KLog.e("停止推流广播的终端:" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
        isPush = false;
    }

    /**
     * 与流服务器建联
     *
     * @param pushResponse
     */
    public void linkStreamServer(PushResponse pushResponse, int status) {
        // 把唯一标识加码打包成一个link包 发给流服务器
        byte[] bytes = Protocol.linkPushStreamDataBuild(App.getId(), status);
        // 设置服务器地址
        mSignalManager.setStreamAddress(pushResponse.getServer_ip(), pushResponse.getServer_port());
        // The stream address is set just above, before this send, so the link packet goes to the
        // server named in pushResponse.
        mSignalManager.streamServerSend(Protocol.pushStreamDataBuild(5, bytes));
    }

    /**
     * 台/站状态改变
     *
     * @param status
     * @param integers
     */
    public void changeTerminalStatus(int status, Integer... integers) {
        // Unlike most commands here, this one has no "id" field; only operate, status and dests
        // are sent.
        JSONObject object = new JSONObject();
        // 操作类型
        object.put("operate", Operate.terminal_status_change);
        object.put("status", status);
        // 台/站 id
        object.put("dests", integers);
        String str = JSON.toJSONString(object);
        KLog.e("状态改变发送:" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 音量设置
     *
     * @param volume 音量
     * @param dests  要设置的终端ID
     */
    public void changeTerminalVolume(int volume, long... dests) {
        JSONObject object = new JSONObject();
        // 控制端
        object.put("id", App.getId());
        // Sets the volume on the listed terminals; updateVolume instead sends a single volume
        // under a caller-supplied id.
        object.put("operate", Operate.volume_set);
        object.put("volume", volume);
        // 台/站 id
        object.put("dests", dests);
        String str = JSON.toJSONString(object);
        KLog.e("状态改变发送:" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 按下/抬起 讲话
     *
     * @param id       当前用户的id
     * @param terminal 要对讲的对象id
     * @param operate  操作 标识 按下 或抬起
     */
    public void talk(int id, int terminal, Operate operate) {
        JSONObject object = new JSONObject();
        object.put("id", id); // 操作id
        object.put("operate", operate); // 操作标识
        object.put("target_id", terminal); // 台/站 id
        // call_id and cseq are always sent as empty strings.
        object.put("call_id", "");
        object.put("cseq", "");
        String str = JSON.toJSONString(object);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 更新音量
     *
     * @param id     当前用户的id
     * @param volume 终端音量
     */
    public void updateVolume(int id, int volume) {
        JSONObject object = new JSONObject();
        // Uses the id passed by the caller, not App.getId, as do talk, getUpdateFileList and
        // getServerTime.
        object.put("id", id); // 操作id
        object.put("operate", Operate.volume_update); // 操作标识
        object.put("volume", volume);
        String str = JSON.toJSONString(object);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 获取终端更新的 文件列表
     *
     * @param id   当前用户的id
     * @param type 文件类型
     */
    public void getUpdateFileList(int id, int type) {
        JSONObject object = new JSONObject();
        object.put("id", id); // 操作id
        object.put("operate", Operate.get_update_file_list); // 操作标识
        object.put("type", type);
        String str = JSON.toJSONString(object);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }

    /**
     * 获取服务器时间
     *
     * @param id 当前登录的id
     */
    public void getServerTime(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id); // 操作id
        // The operate value is a string literal here, not an Operate constant, and "time" is sent
        // empty.
        object.put("operate", "terminal_get_time"); // 操作标识
        object.put("time", "");
        String str = JSON.toJSONString(object);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
    }


    /**
     * 文字转语音控制端发送信号给调度服
     *
     * @param content    文字转语音内容
     * @param voiceName  音源
     * @param speed      语速
     * @param pitch      语调
     * @param times      次数
     * @param operate    状态
     * @param dests      终端 id
     */
    public void TextPush(String content, int voiceName, int speed, int pitch, int times, int operate, long... dests) {
        JSONObject object = new JSONObject();
        // Text-to-speech broadcast: the operate argument is sent under "status", while "operate"
        // is fixed to the text-broadcast command.
        object.put("id", App.getId()); // 操作id
        object.put("operate", "broadcast_tts_net"); // 操作标识
        object.put("dests", dests);
        object.put("status", operate);
        object.put("tone",true);
        object.put("voice_name",voiceName);
        // rdn is always 2 and tone is always true; only the parameters of this method vary.
        object.put("rdn",2);
        object.put("speed",speed);
        object.put("pitch",pitch);
        object.put("times",times);
        object.put("content",content);
        String str = JSON.toJSONString(object);
        KLog.e("对可控终端进行文字广播 pushStream:" + str);
        mSignalManager.send(Protocol.linkData(str.getBytes()));
        // A text broadcast sets the same isPush flag as a stream push, so stopPushStreamBroadcast
        // clears the flag for either kind.
        isPush = true;
    }

    /**
     * Sends a packet to the stream server, kept under its sequence number for resends. Unlike the
     * JSON commands, it is not wrapped by Protocol.linkData.
     */
    public void pushStream(int sequence, byte[] bytes) {
        mSignalManager.streamServerSend(sequence, bytes);
    }

    @Override
    protected void onCleared() {
        // Ends both bus subscriptions, so a closed screen's view model no longer gets events.
        mCompositeDisposable.dispose();
        super.onCleared();
    }
}
