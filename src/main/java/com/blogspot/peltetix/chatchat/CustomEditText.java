/*
 * EditText subclass with only the context-and-attributes constructor, the one layout inflation
 * calls, so it can be declared in XML.
 */
package com.blogspot.peltetix.chatchat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input box (sending_edit_text). Its callers use only what EditText offers.
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
