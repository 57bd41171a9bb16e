/*
 * Records one sent message: its content, a note, its creation time and the list of receiver names.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * One sent text message with its receivers.
 */
public class SMSHistoryBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields changes it.
     */
    private String content;
    private String note;
    private long createDate;
    /**
     * Serializing succeeds only if the list stored here is itself serializable, as ArrayList is.
     */
    private List<String> names;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
