package com.rendatec.of_letters;

import com.google.firebase.database.ServerValue;

/**
 * One comment under Comment_post/<Title>, stored under its property names: content, uid, uimg,
 * uname, key and timestamp. The timestamp is written by the database as its time of posting, in
 * epoch milliseconds, and read back as a Long.
 */
public class Comment {
    private String content, uid, uimg, uname, key;
    private Object timestamp;

    public Comment() {
    }

    public Comment(String content, String uid, String uimg, String uname, String key) {
        this.content = content;
        this.uid = uid;
        this.uimg = uimg;
        this.uname = uname;
        this.key = key;
        this.timestamp = ServerValue.TIMESTAMP;
    }

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public String getUimg() {
        return uimg;
    }

    public String getUname() {
        return uname;
    }

    public String getKey() {
        return key;
    }

    public Object getTimestamp() {
        return timestamp;
    }
}
