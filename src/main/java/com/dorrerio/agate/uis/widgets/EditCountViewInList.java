/*
 * Builds a row of a minus button, a number field and a plus button in code. Every change goes
 * through the field's text: the buttons and setCurrentCount only set the text, and
 * afterTextChanged parses it, holds it at the minimum, stores it and reports it with the list
 * position. A row reused in a list must call setOnNumberChange again so that its reports carry its
 * new position.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Count field with minus and plus buttons: − [count] +. The count never goes below the minimum
 * (1 unless set); each change is reported with the position the view was given in its list.
 */
public class EditCountViewInList extends LinearLayout implements View.OnClickListener, TextWatcher {
    private final TextView tvMinus;
    private final TextView tvPlus;
    private final EditText etCount;
    private int minCount = 1;
    /**
     * Updated only in afterTextChanged, so it always matches the last whole number that was
     * accepted.
     */
    private int currentCount = 1;
    private int position;
    private OnNumberChange onNumberChange;

    public EditCountViewInList(Context context) {
        this(context, null);
    }

    public EditCountViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The buttons are 28 dp squares, and the field is as tall and at least twice as wide.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        tvMinus = addButton("−", size);
        etCount = new EditText(context);
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCount.setGravity(Gravity.CENTER);
        etCount.setMinWidth(size * 2);
        etCount.setBackgroundColor(0);
        // Set before the watcher is added, so the starting value is not reported.
        etCount.setText(String.valueOf(currentCount));
        etCount.addTextChangedListener(this);
        addView(etCount, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        tvPlus = addButton("+", size);
    }

    private TextView addButton(String text, int size) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        // Raising the minimum above the current count moves the count up to it, which also reports
        // the change.
        if (currentCount < minCount) {
            setCurrentCount(minCount);
        }
    }

    public void setCurrentCount(int count) {
        // Does not store the count itself; setText fires the watcher, which does. The watcher
        // fires even when the text is unchanged, so a tap on minus at the minimum still reports
        // the count.
        etCount.setText(String.valueOf(Math.max(minCount, count)));
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /** Whether the count may be typed in as well as stepped with the buttons. */
    public void setCanEdit(boolean canEdit) {
        // With this off, the count can be changed only with the buttons.
        etCount.setFocusable(canEdit);
        etCount.setFocusableInTouchMode(canEdit);
        etCount.setCursorVisible(canEdit);
    }

    /**
     * The position is passed back with each change so that one listener can serve every row of a
     * list.
     */
    public void setOnNumberChange(OnNumberChange onNumberChange, int position) {
        this.onNumberChange = onNumberChange;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        setCurrentCount(v == tvPlus ? currentCount + 1 : currentCount - 1);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count;
        try {
            // Also fails for a number too large for an int, which likewise leaves the count
            // unchanged.
            count = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // An empty field is left alone while typing; the count stays as it was.
            return;
        }
        if (count < minCount) {
            // Setting the text here re-enters this method with minCount, and that inner call
            // stores and reports it. Returning stops this call from overwriting it. Example: with
            // a minimum of 1, typing "0" turns the field into "1".
            setCurrentCount(minCount);
            return;
        }
        currentCount = count;
        // Minus is disabled only at the minimum.
        tvMinus.setEnabled(count > minCount);
        if (onNumberChange != null) {
            onNumberChange.onChange(count, position, etCount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface OnNumberChange {
        void onChange(int count, int position, EditText editText);
    }
}
