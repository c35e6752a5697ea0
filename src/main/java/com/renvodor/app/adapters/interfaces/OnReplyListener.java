/*
 * Single-method callback that passes a piece of text to onReply.
 */
package com.renvodor.app.adapters.interfaces;

public interface OnReplyListener {
    void onReply(String text);
}
