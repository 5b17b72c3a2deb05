/*
 * Settings of a single text field: maximum length, input type, IME options, title, initial content
 * and hint. All six are set once in a constructor and only read afterwards. The entity travels
 * between screens as a Parcelable, and its Parcel constructor and writeToParcel must agree on
 * field order.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What InputActivity edits: limits and texts of its single field.
 */
public class InputEntity implements Parcelable {
    private int maxLength;
    private int inputType;
    private String title;
    private String content;
    private String hint;
    private int imeOptions;

    public InputEntity(int maxLength, int inputType, String title, String content, String hint, int imeOptions) {
        this.maxLength = maxLength;
        this.inputType = inputType;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.imeOptions = imeOptions;
    }

    protected InputEntity(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in the order writeToParcel
        // writes: maxLength, inputType, title, content, hint, imeOptions. Changing one side alone
        // shifts every later field.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    /**
     * Android uses this to rebuild the entity from an Intent extra; newArray only allocates an
     * empty array.
     */
    public static final Creator<InputEntity> CREATOR = new Creator<InputEntity>() {
        @Override
        public InputEntity createFromParcel(Parcel in) {
            return new InputEntity(in);
        }

        @Override
        public InputEntity[] newArray(int size) {
            return new InputEntity[size];
        }
    };

    public int getMaxLength() {
        return maxLength;
    }

    public int getInputType() {
        return inputType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public int getImeOptions() {
        return imeOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, so a new field must go at the
        // same position on both sides.
        dest.writeInt(maxLength);
        dest.writeInt(inputType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(hint);
        dest.writeInt(imeOptions);
    }
}
