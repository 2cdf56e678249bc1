/*
 * Wraps an EditText code field: its text, its completeness and emptiness checks, its enabled state
 * and its focus.
 */
package com.vk.auth.verification.base.ui;

import android.widget.EditText;

public interface CodeInputView {
    EditText getView();

    boolean isCodeComplete();

    boolean isCodeEmpty();

    void setCodeInputEnabled(boolean z);

    void setCodeText(String str);

    void setEnabled(boolean z);

    boolean requestFocus();
}
