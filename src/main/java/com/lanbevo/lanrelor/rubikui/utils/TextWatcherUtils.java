/*
 * Chained helper that ties EditTexts to an optional Button and TextView. Each field passed to
 * addEditText gets a space-removing watcher. After every edit, the Button and TextView are enabled
 * only if all registered fields hold text, and then the OnTextWatcherListener, if any, is
 * notified. The button and text view are not updated when they are set, only on the next edit of
 * any field.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class TextWatcherUtils {

    private OnTextWatcherListener listener;

    private ArrayList<EditText> editTexts = new ArrayList<>();

    private Button button;

    private TextView textView;

    public TextWatcherUtils(){}

    public TextWatcherUtils(OnTextWatcherListener listener){
        this.listener = listener;
    }

    public TextWatcherUtils addEditText(EditText editText) {

        // Null is rejected up front, because every field in the list is later dereferenced by the
        // fill check.
        if(editText == null)throw new NullPointerException("EditText is null");

        editTexts.add(editText);

        editText.addTextChangedListener(new TextWatcherSpaceUtils(editText));

        return this;
    }

    public TextWatcherUtils setButton(Button button) {

        this.button = button;

        return this;
    }

    public TextWatcherUtils setTextView(TextView textView) {

        this.textView = textView;

        return this;
    }

    public void updateButtonState() {

        if(button == null) return;

        if(editTexts.isEmpty()) return;

        int length = editTexts.size();

        boolean allFilled = true;

        // Stops at the first empty field. TextUtils.isEmpty treats null and zero-length text
        // alike, so a field that held only spaces, now stripped, counts as empty.
        for(int index = 0; index < length; ++index) {
            if(TextUtils.isEmpty(editTexts.get(index).getText())) {
                allFilled = false;
                break;
            }
        }

        button.setEnabled(allFilled);
    }

    public void updateTextViewState() {

        if(textView == null) return;

        if(editTexts.isEmpty()) return;

        int length = editTexts.size();

        boolean allFilled = true;

        for(int index = 0; index < length; ++index) {
            if(TextUtils.isEmpty(editTexts.get(index).getText())) {
                allFilled = false;
                break;
            }
        }

        textView.setEnabled(allFilled);
    }

    /**
     * 限制空格
     */
    public class TextWatcherSpaceUtils implements TextWatcher{

        public EditText editText;

        public TextWatcherSpaceUtils(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String editable = editText.getText().toString();

            String str = editable.replace(" ", "");

            if(!editable.equals(str)){

                // Replacing the text re-enters onTextChanged, which then finds no spaces and
                // returns, ending the loop. The cursor is then placed at the end of the cleaned
                // text; for example, pasting " 12 3" leaves "123".
                editText.setText(str);
                editText.setSelection(editText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            updateButtonState();
            updateTextViewState();

            if(listener != null){
                listener.onInputChanged();
            }
        }
    }

    public interface OnTextWatcherListener{

        void onInputChanged();
    }
}
