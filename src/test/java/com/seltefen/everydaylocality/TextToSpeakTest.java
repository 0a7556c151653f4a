/*
 * Drives TextToSpeak and reads its error messages through a listener that puts them into a
 * blocking queue, since they may be sent from another thread. next() waits up to five seconds for
 * each message. The tests cover empty queues, a missing voice database, the refused licence, and
 * how the queue position moves.
 */
package com.seltefen.everydaylocality;

import com.seltefen.everydaylocality.tts.TTSEntity;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class TextToSpeakTest extends AppTest {

    /**
     * Lets the test thread wait for messages that the listener adds from whatever thread calls it.
     */
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    private TextToSpeak tts() {
        TextToSpeak tts = TextToSpeak.getInitialize();
        tts.setOnErrorMessageListener(new TextToSpeak.onErrorMessageListener() {
            @Override
            public void showErrorMessage(String msg) {
                messages.add(msg);
            }
        });
        return tts;
    }

    private String next() throws InterruptedException {
        // Returns null after five seconds without a message, which then fails the assertEquals
        // that expected text.
        return messages.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void anEmptyQueueIsReported() throws Exception {
        TextToSpeak tts = tts();
        // A null list, an empty list and a null array must each report the same empty-queue
        // message, three messages in all.
        tts.play(null);
        tts.play(new ArrayList<>());
        tts.playDoubleArray(null);
        for (int i = 0; i < 3; i++) {
            assertEquals("播放列表为空", next());
        }
    }

    @Test
    public void aMissingVoiceDatabaseIsReportedAndAPresentOneMeetsTheRefusedLicence() throws Exception {
        TextToSpeak tts = tts();
        // The woman voice database has not been copied yet, so the database message comes first;
        // after copy_TTS_DB the licence is refused instead, and a null database name gives the
        // database message again.
        tts.play("猫", Constants.TTS_DB_WOMAN);
        assertEquals("DBファイルを確認してください db_path + \"*.vtdb\"", next());
        Utils.copy_TTS_DB(Constants.TTS_DB_WOMAN);
        tts.play("猫", Constants.TTS_DB_WOMAN);
        assertEquals("ライセンスファイルを確認してください /res/raw/verification.txt", next());
        tts.play("犬", null);
        assertEquals("DBファイルを確認してください db_path + \"*.vtdb\"", next());
    }

    @Test
    public void nextAndPreviousMoveFromTheEntryBeingRead() throws Exception {
        TextToSpeak tts = tts();
        ArrayList<TTSEntity> queue = new ArrayList<>();
        for (String text : new String[]{"一", "二", "三", "四", "五"}) {
            TTSEntity entity = new TTSEntity();
            entity.setText(text);
            queue.add(entity);
        }
        tts.play(queue);
        // Without a voice database the first entry fails, but the queue stays loaded, so the
        // position can still move.
        assertEquals("DBファイルを確認してください db_path + \"*.vtdb\"", next());
        tts.setNext();
        tts.setNext();
        // Worked numbers: two setNext calls leave position at 4, one setPre then brings it to 2,
        // and a new play resets it to 0.
        assertEquals(4, getField(TextToSpeak.class, tts, "position"));
        tts.setPre();
        assertEquals(2, getField(TextToSpeak.class, tts, "position"));
        tts.play(queue);
        assertEquals(0, getField(TextToSpeak.class, tts, "position"));
    }
}
