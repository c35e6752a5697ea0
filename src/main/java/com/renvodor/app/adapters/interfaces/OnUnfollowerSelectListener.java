/*
 * Argument-free callback; onChanged only signals that a change happened.
 */
package com.renvodor.app.adapters.interfaces;

public interface OnUnfollowerSelectListener {
    void onChanged();
}
