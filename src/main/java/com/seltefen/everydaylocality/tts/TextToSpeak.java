/*
 * Speaks a queue of TTSEntity items one after another. Each item's text is rendered by the TAKERU
 * or RISA engine into a WAV file under the app's files directory, and one static MediaPlayer plays
 * that file. The play methods turn their input into one list, copy it into ttsEntityArrayList and
 * call doExecutor, which stops current playback and starts makeFileAndSpeak at position. Each
 * MediaPlayer completion increments position and calls makeFileAndSpeak again, so the list,
 * position and the stop flag are shared by all calls and callbacks. Get the instance through
 * getInitialize, which also recreates the player after release.
 */
package com.seltefen.everydaylocality.tts;

import android.media.MediaPlayer;
import android.util.Log;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.base.BaseApplication;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.MySharedPreferences;
import com.seltefen.everydaylocality.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.voiceware.RISA;
import kr.co.voiceware.TAKERU;

public class TextToSpeak {
    private static TextToSpeak textToSpeak;
    private static MediaPlayer player;
    /**
     * Byte count from the last license read; -1 means the read threw or reached end of stream at
     * once.
     */
    int license_rtn = 0;
    /**
     * License buffers for the man and woman voices; a read fills at most 2048 bytes, and the
     * buffer is then handed to LOADTTS.
     */
    final byte[] license_man = new byte[2048];
    final byte[] license_woman = new byte[2048];
    private ArrayList<TTSEntity> ttsEntityArrayList;
    private ExecutorService singleThreadExecutor = null;
    private boolean repeat;
    /**
     * Starts true, so isPlaying is false until doExecutor runs; makeFileAndSpeak returns at once
     * while it is set.
     */
    private boolean stop;
    /**
     * Index of the entry being spoken; it is also the number passed to OnBeginReadNumListener.
     */
    private int position;
    private onCompletionListener onCompletionListener;
    private onErrorMessageListener errorMessageListener;

    private OnBeginReadNumListener onBeginReadNumberListener;

    public interface onErrorMessageListener {
        void showErrorMessage(String msg);
    }

    public interface onCompletionListener {
        void onCompletion();
    }

    public interface OnBeginReadNumListener {
        void onBeginReadNum(int num);
    }

    private TextToSpeak() {
        super();
        ttsEntityArrayList = new ArrayList<>();
        singleThreadExecutor = null;
        repeat = false;
        stop = true;
        position = 0;
    }

    public static TextToSpeak getInitialize() {
        if (textToSpeak == null) {
            textToSpeak = new TextToSpeak();
        }
        if (player == null) {
            player = new MediaPlayer();
        }
        return textToSpeak;
    }

    /**
     * 验证证书
     *
     * @param dbname
     * @return
     */
    private boolean checkLicense(String dbname) {
        boolean rtn = false;
        try {
            // Only TTS_DB_MAN selects the TAKERU license; any other name uses the RISA one. An
            // exception, or an empty resource whose read returns -1, gives false.
            if (dbname.equals(Constants.TTS_DB_MAN)) {
                license_rtn = BaseApplication.getMyApplicationContext().getResources().openRawResource(R.raw.verification_takeru).read(license_man);
            } else {
                license_rtn = BaseApplication.getMyApplicationContext().getResources().openRawResource(R.raw.verification_risa).read(license_woman);
            }
        } catch (Exception e) {
            license_rtn = -1;
        }
        if (license_rtn != -1) {
            rtn = true;
        }
        return rtn;
    }

    /**
     * 加载语言文件
     *
     * @param dbname
     * @return
     */
    private boolean load(String dbname) {
        boolean rtn = false;
        if (checkLicense(dbname)) {
            int intReturn = 0;
            String copyDataPath = Utils.get_TTS_DB_File_Path(dbname);
            // Keeps only the parent directory of the database path, because LOADTTS is given the
            // folder rather than the file.
            copyDataPath = copyDataPath.substring(0, copyDataPath.lastIndexOf("/"));
            try {
                if (dbname.equals(Constants.TTS_DB_MAN)) {
                    intReturn = TAKERU.LOADTTS(copyDataPath, license_man);
                } else {
                    intReturn = RISA.LOADTTS(copyDataPath, license_woman);
                }
            } catch (Exception e) {
            }
            // A return of 0 counts as loaded. A positive code is reported as a database file
            // problem and a negative one as a license problem, and only when an error listener is
            // set.
            if (intReturn == 0) {
                rtn = true;
            } else {
                if (intReturn > 0) {
                    if (errorMessageListener != null)
                        errorMessageListener.showErrorMessage("DBファイルを確認してください db_path + \"*.vtdb\"");
                } else if (intReturn < 0) {
                    if (errorMessageListener != null)
                        errorMessageListener.showErrorMessage("ライセンスファイルを確認してください /res/raw/verification.txt");
                }
            }
        }
        return rtn;
    }


    /**
     * 播放
     */
    public void play(ArrayList<TTSEntity> ttsEntityArrayList) {
        // Null or empty input is reported and leaves any current playback running.
        if (ttsEntityArrayList == null || ttsEntityArrayList.size() == 0) {
            if (errorMessageListener != null)
                errorMessageListener.showErrorMessage("播放列表为空");
            return;
        }
        // The entities are copied into the internal list, so later changes to the caller's list do
        // not alter the queue.
        this.ttsEntityArrayList.clear();
        this.ttsEntityArrayList.addAll(ttsEntityArrayList);
        position = 0;
        doExecutor();
    }

    /**
     * 播放二维数组
     *
     * @param ttsEntityArrayList
     */
    public void playDoubleArray(ArrayList<ArrayList<TTSEntity>> ttsEntityArrayList) {
        if (ttsEntityArrayList == null || ttsEntityArrayList.size() == 0) {
            if (errorMessageListener != null)
                errorMessageListener.showErrorMessage("播放列表为空");
            return;
        }
        ArrayList<TTSEntity> entityList = new ArrayList<>();
        // Flattens row by row, e.g. [[a, b], [c]] becomes [a, b, c]; if every inner list is empty,
        // play reports an empty list.
        for (int i = 0; i < ttsEntityArrayList.size(); i++) {
            for (int j = 0; j < ttsEntityArrayList.get(i).size(); j++) {
                entityList.add(ttsEntityArrayList.get(i).get(j));
            }
        }
        play(entityList);
    }


    /**
     * 播放
     */
    public void play(String text, String dbName) {
        // Empty text returns without any error callback; a null dbName selects the man voice
        // database.
        if (text == null || text.length() == 0)
            return;
        ArrayList<TTSEntity> ttsEntityArrayList = new ArrayList<>();
        TTSEntity ttsEntity = new TTSEntity();
        if (dbName == null) {
            ttsEntity.setDatabaseName(Constants.TTS_DB_MAN);
        } else {
            ttsEntity.setDatabaseName(dbName);
        }
        ttsEntity.setText(text);
        ttsEntityArrayList.add(ttsEntity);
        play(ttsEntityArrayList);
    }

    /**
     * 设置重复播放
     *
     * @param isrepeat
     */
    public void setRepeat(boolean isrepeat) {
        repeat = isrepeat;
    }

    /**
     * 下一个
     */
    public void setNext() {
        // Moves to the next even index: 4 becomes 6 and 3 becomes 4. No bound is checked here;
        // makeFileAndSpeak handles a position past the end.
        if (position % 2 == 0) {
            position = position + 2;
        } else {
            position = position + 1;
        }
        doExecutor();
    }

    /**
     * 上一个
     */
    public void setPre() {
        // Moves back to the previous even index: 4 becomes 2, 3 becomes 2, and 0 becomes -2 and is
        // then clamped to 0.
        if (position % 2 == 0) {
            position = position - 2;
        } else {
            position = position - 1;
        }
        if (position < 0) {
            position = 0;
        }
        doExecutor();
    }

    /**
     * 执行
     */
    private void doExecutor() {
        // stop() resets position to 0, so the entry to start from is kept across it: play()
        // sets 0, setNext and setPre the entry they moved to.
        int start = position;
        stop();
        position = start;
        setPlaying(true);
        // The executor is created once and the field keeps it; stop shuts it down without clearing
        // the field, so every later call runs makeFileAndSpeak on the calling thread.
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Setting stop here makes any later makeFileAndSpeak call, including one from a completion
        // callback, return at once.
        position = 0;
        setPlaying(false);
        if (player != null)
            player.stop();
        if (singleThreadExecutor != null)
            singleThreadExecutor.shutdownNow();
    }

    /**
     * 释放MediaPlayer
     */
    public void release() {
        // Afterwards the static player is null until getInitialize creates a new one.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return !stop;
    }

    /**
     * 设置是否正在播放
     *
     * @param playing
     */
    private void setPlaying(boolean playing) {
        stop = !playing;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            makeFileAndSpeak();
        }
    };

    private void makeFileAndSpeak() {
        if (stop) {
            return;
        }
        // Past the end, repeat wraps back to entry 0; otherwise playback stops and the completion
        // listener is called.
        if (position >= ttsEntityArrayList.size()) {
            if (repeat) {
                position = 0;
            } else {
                position = 0;
                stop();
                if (onCompletionListener != null)
                    onCompletionListener.onCompletion();
                return;
            }
        }
        TTSEntity ttsEntity = ttsEntityArrayList.get(position);
        // A missing voice name is written back into the entity itself, so the caller's TTSEntity
        // object changes too.
        if (ttsEntity.getDatabaseName() == null || ttsEntity.getDatabaseName().length() == 0) {
            ttsEntity.setDatabaseName(Constants.TTS_DB_MAN);
        }
        // The voice database is loaded before every entry, so consecutive entries can use
        // different voices.
        load(ttsEntity.getDatabaseName());
        // All entries share this one output file, which is overwritten for each entry.
        String playWavPath = BaseApplication.getMyApplicationContext().getFilesDir().getAbsolutePath() + "/play.wav";
        int fileRTN = 0;
        int speedIndex = MySharedPreferences.getInitialize(BaseApplication.getMyApplicationContext()).getIntValue("speed");
        // map the stored speed setting to the TTS speed value
        int speed = 1;
        // Stored index 0 gives speed 100, 1 gives 80, 2 gives 60, and any other index keeps 1.
        if (speedIndex == 0) {
            speed = 100;
        } else if (speedIndex == 1) {
            speed = 80;
        } else if (speedIndex == 2) {
            speed = 60;
        }
        if (ttsEntity.getDatabaseName().equals(Constants.TTS_DB_MAN)) {
            fileRTN = TAKERU.TextToFile(TAKERU.VT_FILE_API_FMT_S16PCM_WAVE, ttsEntity.getText(), playWavPath, -1, speed, -1, -1, -1, -1);
        } else {
            fileRTN = RISA.TextToFile(RISA.VT_FILE_API_FMT_S16PCM_WAVE, ttsEntity.getText(), playWavPath, -1, speed, -1, -1, -1, -1);
        }
        // Only a TextToFile result of 1 leads to playback; any other result returns without
        // advancing position or calling a listener.
        if (fileRTN == 1) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                // reset returns the player to the idle state, so setDataSource can be called again
                // for the new file.
                player.reset();
                FileInputStream mFileInputStream = new FileInputStream(new File(playWavPath));
                player.setDataSource(mFileInputStream.getFD());
                mFileInputStream.close();
                player.prepare();
                // The listener gets the entry's index before the audio starts.
                if (onBeginReadNumberListener != null) {
                    onBeginReadNumberListener.onBeginReadNum(position);
                }
                player.start();
                // The completion listener is set again for every entry; on completion it moves to
                // the next index and renders it, which drives the whole queue.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        position++;
                        makeFileAndSpeak();
                    }
                });
            } catch (Exception e) {
                // Failures here are only logged; position does not move, so playback halts on this
                // entry.
                Log.d("Exception", e.toString());
            }
        }
    }

    public void setOnErrorMessageListener(TextToSpeak.onErrorMessageListener errorMessageListener) {
        this.errorMessageListener = errorMessageListener;
    }

    public void setOnCompletionListener(TextToSpeak.onCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnBeginReadNumberListener(OnBeginReadNumListener onBeginReadNumberListener) {
        this.onBeginReadNumberListener = onBeginReadNumberListener;
    }
}
