/*
 * A plain bean for one sentence and all its card fields. SQLiteHelper.getSentenceInfoList builds
 * these for one type, and DetailActivity shows their fields and toggles collect. Every field is
 * private, with a getter and a setter that do no checks, so null strings pass through unchanged.
 */
package com.seltefen.everydaylocality.model;

import java.io.Serializable;

/**
 * One row of the Sentence table. It travels to DetailActivity as an intent extra, hence
 * Serializable.
 */
public class SentenceInfo implements Serializable {
    /**
     * The row id. Together with type it picks out one sentence, which is how the tests look rows
     * up.
     */
    private long id;
    /**
     * The number that getSentenceInfoList filters on; the tests read types 0 to 3.
     */
    private int type;
    /**
     * The headline text of the detail card, such as 手を焼く in the tests.
     */
    private String sentence;
    private String meaning;
    private String pronunciation;
    private String japStr;
    private String chinaStr;
    private String from;
    private String englishStr;
    /**
     * 0 when not collected, otherwise the time in milliseconds when it was collected.
     */
    private long collect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getJapStr() {
        return japStr;
    }

    public void setJapStr(String japStr) {
        this.japStr = japStr;
    }

    public String getChinaStr() {
        return chinaStr;
    }

    public void setChinaStr(String chinaStr) {
        this.chinaStr = chinaStr;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEnglishStr() {
        return englishStr;
    }

    public void setEnglishStr(String englishStr) {
        this.englishStr = englishStr;
    }

    public long getCollect() {
        return collect;
    }

    /**
     * Stores the raw value; the caller decides between 0 and a time.
     */
    public void setCollect(long collect) {
        this.collect = collect;
    }
}
