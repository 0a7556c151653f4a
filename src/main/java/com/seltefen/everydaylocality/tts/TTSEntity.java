/*
 * One item of a speech queue: the text to speak and the voice database file name that TextToSpeak
 * compares to choose its engine.
 */
package com.seltefen.everydaylocality.tts;

import java.io.Serializable;

public class TTSEntity implements Serializable {
    private String databaseName;
    private String text;

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TTSEntity() {
        super();
    }

    /**
     * Leaves databaseName null; TextToSpeak.makeFileAndSpeak then writes the man voice database
     * name into it before speaking.
     */
    public TTSEntity(String text) {
        super();
        this.text = text;
    }

    public TTSEntity(String databaseName, String text) {
        super();
        this.databaseName = databaseName;
        this.text = text;
    }
}
