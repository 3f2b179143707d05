/*
 * Holds one recognized sentence for the shared text map: its text, an optional translation, the
 * recording time when it first appeared (in whole seconds and as formatted text), and a mark list.
 */
package com.elreren.app.ui.audio.asr;

import android.text.TextUtils;

import java.util.List;

public class AsrTextData {

    /**
     * Only setTransText changes this: it becomes "1" after a non-empty translation and "0" after a
     * null or empty one.
     */
    private String hasTrans = "0";
    private String text ;
    private String transText;
    private String time ;
    private Integer startSecond;
    private List<String> markList;

    public List<String> getMarkList() {
        return markList;
    }

    public Integer getStartSecond() {
        return startSecond;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTransText() {
        return transText;
    }

    public void setMarkList(List<String> markList) {
        this.markList = markList;
    }

    public void setStartSecond(Integer startSecond) {
        this.startSecond = startSecond;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransText(String transText) {
        if (!TextUtils.isEmpty(transText)) {
            hasTrans = "1";
        } else {
            hasTrans = "0";
        }
        this.transText = transText;
    }

    @Override
    public String toString() {
        return "AsrTextData{" +
                "text='" + text + '\'' +
                '}';
    }
}
