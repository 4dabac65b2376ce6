/*
 * Holds the playlist, play mode and current position, and turns user steps and end-of-track
 * signals into the MusicBean that the one MusicPlayer plays next. In RANDOM mode mCurrentPlayPos
 * indexes a shuffled copy of the list, while randomPlayPos records where that track sits in the
 * original list, so switching to another mode continues from it. Each step goes through
 * handlerPlay, which picks the new index by mode, then play, which resets the player before
 * starting the track. Steps do nothing until setMusicBeanList supplies a list, and the shuffled
 * copy is built there too.
 */
package com.evnedex.villagesound.music;

import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.utils.ShuffleUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicPlayManager {

    private static final String TAG = MusicPlayManager.class.getName();
    /**
     * volatile together with the double check in getInstance lets other threads see a fully built
     * instance without locking on every call.
     */
    private static volatile MusicPlayManager instance = null;

    private MusicPlayManager() {
    }

    public static MusicPlayManager getInstance() {
        if (instance == null) {
            synchronized (MusicPlayManager.class) {
                if (instance == null) {
                    instance = new MusicPlayManager();
                }
            }
        }
        return instance;
    }

    private PlayMode mNowMode = PlayMode.LOOP;
    private List<MusicBean> musicBeanList;
    /**
     * -1 means no track yet; stepping from -1 gives 0 for next and the last index for previous.
     * randomPlayPos stays -1 except after a RANDOM step.
     */
    private int randomPlayPos = -1,mCurrentPlayPos = -1;
    private List<MusicBean> shuffleMusicList;

    /**
     * Toggle read and flipped only by the SINGLE branch of handlerPlay.
     */
    private boolean isSinglePlay = false;

    private final MusicPlayer mPlayer = new MusicPlayer();


    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
        // A null list throws NullPointerException here, from the ArrayList copy.
        shuffleMusicList = new ArrayList<>(this.musicBeanList);
        MusicBean[] shuffleMusicArray = shuffleMusicList.toArray(new MusicBean[0]);
        KLog.e(TAG, "shuffleMusicArray:" + shuffleMusicArray.length);
        ShuffleUtil.shuffle(shuffleMusicArray);
        KLog.e(TAG, "shuffleMusicArray:" + shuffleMusicArray.length);
        // Arrays.asList gives a fixed-size list backed by the shuffled array, so this order holds
        // until the next setMusicBeanList, while musicBeanList keeps its own order.
        shuffleMusicList = Arrays.asList(shuffleMusicArray);
    }


    public PlayMode getPlayMode() {
        return mNowMode;
    }

    public void setPlayMode(PlayMode mNowMode) {
        this.mNowMode = mNowMode;
    }

    public void previous() {
        handlerPlay(-1, false);
    }

    public void next() {
        next(false);
    }

    public void next(boolean isComplete) {
        // When a track ends in SINGLE mode, playback stops instead of moving on.
        if (isComplete && mNowMode == PlayMode.SINGLE) {
            return;
        }
        handlerPlay(1, isComplete);
    }

    public void pauseOrPlay() {

        // The player's quit flag stays true after its reader thread ends, so a play press then
        // restarts the current track rather than toggling a pause with nothing left to resume.
        if (mPlayer.isPlayComplete() && mCurrentPlayPos >= 0) {
            resumeFromShuffledTrack();
            // In RANDOM mode the position indexes the shuffled list, so that list must be used
            // here.
            if(mNowMode==PlayMode.RANDOM){
                mPlayer.playMusic(shuffleMusicList.get(mCurrentPlayPos));
            }else {
                mPlayer.playMusic(musicBeanList.get(mCurrentPlayPos));
            }
        } else {
            mPlayer.pauseOrPlay();
        }
    }

    private void play(MusicBean aMusicBean) {
        // Resetting first stops any reader still writing the previous track.
        mPlayer.reset();
        mPlayer.playMusic(aMusicBean);
    }

    public void playByPosition(int aPosition) {
        if (musicListIsNull()) {
            return;
        }
        // aPosition indexes musicBeanList directly and must lie within 0 to size-1.
        mCurrentPlayPos = aPosition;
        // The chosen track is the one to step from, not an earlier shuffled one.
        randomPlayPos = -1;
        play(musicBeanList.get(aPosition));
    }

    public boolean musicListIsNull() {
        // Null and empty lists both count as nothing to play.
        if (musicBeanList == null || musicBeanList.size() == 0) {
            KLog.e(TAG, "播放列表为空");
            return true;
        }
        return false;
    }

    public void setPlayMusicInfoListener(MusicPlayer.OnPlayMusicInfoListener aPlayMusicInfoListener) {
        mPlayer.setOnPlayMusicInfoListener(aPlayMusicInfoListener);
    }

    /**
     * 按偏移量切换歌曲
     *
     * @param type       偏移量(-1 上一首, 1 下一首)
     * @param isComplete 是否为播放结束后的自动切换
     */
    private void handlerPlay(int type, boolean isComplete) {
        MusicBean mPlayBean = null;
        int mTempPosition = -1;
        if (musicListIsNull()) {
            return;
        }
        resumeFromShuffledTrack();
        KLog.e(TAG, "mCurrentPlayPos:" + mCurrentPlayPos);

        // Manual steps always wrap around, whatever the mode.
        if (!isComplete) {

            mTempPosition = mCurrentPlayPos + type;
            // With five tracks, previous from 0 gives -1 and wraps to 4; next from 4 gives 5 and
            // wraps to 0.
            if (mTempPosition < 0) {
                mTempPosition = musicBeanList.size() - 1;
            } else if (mTempPosition > musicBeanList.size() - 1) {
                mTempPosition = 0;
            }

        } else {
            switch (mNowMode) {
                case LOOP:
                case RANDOM:
                    mTempPosition = mCurrentPlayPos + type;
                    if (mTempPosition < 0) {
                        mTempPosition = musicBeanList.size() - 1;
                    } else if (mTempPosition > musicBeanList.size() - 1) {
                        mTempPosition = 0;
                    }
                    break;
                case SEQ:
                    mTempPosition = mCurrentPlayPos + type;
                    // SEQ stops after the last track instead of wrapping: finishing index 4 of
                    // five leaves playback stopped.
                    if (mTempPosition < 0 || mTempPosition > musicBeanList.size() - 1) {
                        return;
                    }
                    break;
                case SINGLE:

                    // Alternates: one call replays the current track and sets the flag, the next
                    // clears it and plays nothing.
                    if (isSinglePlay) {
                        isSinglePlay = false;
                        return;
                    } else {
                        isSinglePlay = true;
                    }
                    mTempPosition = mCurrentPlayPos;
                    break;
                case SINGLE_LOOP:
                    // Replays the same index on every completion.
                    mTempPosition = mCurrentPlayPos;
                    break;
            }
        }
        KLog.e(TAG, "mTempPosition:" + mTempPosition);

        if (mNowMode == PlayMode.RANDOM) {
            // The index steps through the shuffled order, and randomPlayPos keeps the chosen
            // track's index in musicBeanList for resumeFromShuffledTrack.
            mPlayBean = shuffleMusicList.get(mTempPosition);
            randomPlayPos = musicBeanList.indexOf(mPlayBean);
        } else {
            mPlayBean = musicBeanList.get(mTempPosition);
            randomPlayPos = -1;
        }

        if (mPlayBean != null) {
            // The position is committed only once a track is found, so a failed lookup leaves the
            // current position unchanged.
            mCurrentPlayPos = mTempPosition;
            play(mPlayBean);
        } else {
            KLog.e(TAG, "播放出错 mPlayBean is null");
        }
    }

    /**
     * On leaving RANDOM mode, playback continues from the shuffled track's place in musicBeanList,
     * so the step or replay starts from the track last heard.
     */
    private void resumeFromShuffledTrack() {
        if(mNowMode!=PlayMode.RANDOM&&randomPlayPos>=0){
            mCurrentPlayPos = randomPlayPos;
        }
    }

    public void setPush(boolean aPush) {
        mPlayer.setPush(aPush);
    }

    public boolean isPush() {
        return mPlayer.isPush();
    }

    public void release() {
        mPlayer.release();
    }
}
