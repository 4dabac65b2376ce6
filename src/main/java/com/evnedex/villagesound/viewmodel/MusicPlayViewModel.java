/*
 * Connects the screen to the shared MusicPlayManager singleton in both directions: UI commands are
 * forwarded to the manager, and the manager's callbacks come back here because the constructor
 * registers this object as its listener. Play state and current track are published through lazily
 * created LiveData using postValue, so callbacks may arrive on any thread. A callback that arrives
 * before its LiveData getter has been called is dropped. When a track finishes, playback advances
 * by itself, and onCleared detaches the listener before releasing the manager.
 */
package com.evnedex.villagesound.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.music.MusicPlayManager;
import com.evnedex.villagesound.music.MusicPlayer;
import com.evnedex.villagesound.music.PlayMode;
import com.socks.library.KLog;

import java.util.List;

public class MusicPlayViewModel extends ViewModel implements MusicPlayer.OnPlayMusicInfoListener {
    private MusicPlayManager mPlayerManager;


    private MutableLiveData<Boolean> mMusicPlayStateLiveData;

    private MutableLiveData<MusicBean> mMusicInfoLiveData;

    private MutableLiveData<Boolean> mMusicPushStateLiveData;

    public MutableLiveData<Boolean> getMusicPlayStateLiveData() {
        if (mMusicPlayStateLiveData == null) {
            mMusicPlayStateLiveData = new MutableLiveData<>();
        }
        return mMusicPlayStateLiveData;
    }

    public MutableLiveData<MusicBean> getMusicInfoLiveData() {
        if (mMusicInfoLiveData == null) {
            mMusicInfoLiveData = new MutableLiveData<>();
        }
        return mMusicInfoLiveData;
    }

    public MutableLiveData<Boolean> getMusicPushStateLiveData() {
        if (mMusicPushStateLiveData == null) {
            mMusicPushStateLiveData = new MutableLiveData<>();
        }
        return mMusicPushStateLiveData;
    }

    public MusicPlayViewModel() {
        // The manager is a process-wide singleton, so a newer view model calling
        // setPlayMusicInfoListener replaces this one as the receiver of callbacks.
        mPlayerManager = MusicPlayManager.getInstance();
        mPlayerManager.setPlayMusicInfoListener(this);
    }

    public void setMusicList(List<MusicBean> musicList) {
        mPlayerManager.setMusicBeanList(musicList);
    }

    public void setPlayMode(PlayMode playMode) {
        mPlayerManager.setPlayMode(playMode);
    }

    public void pauseOrPlay() {
        mPlayerManager.pauseOrPlay();
    }

    public void next() {
        mPlayerManager.next();
    }

    public void previous() {
        mPlayerManager.previous();
    }

    public void playByPosition(int pos) {
        mPlayerManager.playByPosition(pos);
    }


    public void setPush(boolean isPush) {
        mPlayerManager.setPush(isPush);
        // Uses the field directly, so getMusicPushStateLiveData must have been called before
        // setPush, or this line throws a NullPointerException.
        mMusicPushStateLiveData.setValue(isPush);
    }

    public boolean isPush() {
        return mPlayerManager.isPush();
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // Stays null until getMusicPlayStateLiveData creates it, so state changes before any
        // observer asked for the LiveData are not stored.
        if (mMusicPlayStateLiveData != null) {
            mMusicPlayStateLiveData.postValue(playing);
        }
    }

    @Override
    public void onPlayMusicInfoChanged(MusicBean music) {
        // Null tracks are ignored, so observers keep the last non-null track instead of receiving
        // null.
        if (mMusicInfoLiveData != null && music != null) {
            mMusicInfoLiveData.postValue(music);
        }
    }

    @Override
    public void onPlayComplete() {
        KLog.e("播放完成");
        // Advances when the current track ends, using the manager's next(true) overload rather
        // than the no-argument next() that the UI calls.
        mPlayerManager.next(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The listener is removed before release so that the singleton, which outlives this view
        // model, no longer holds or calls back into it.
        mPlayerManager.setPlayMusicInfoListener(null);
        mPlayerManager.release();
    }
}
