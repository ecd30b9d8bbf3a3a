package net.jalvovia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Takes a raw string response and parses it with Gson into one result of type T. Constructors
 * taking a Class pass String.class to the base, so getDataClass reports String while targetClass
 * holds the parse target. The final onSuc ignores its argument and hands onResult the field that
 * postProcess filled in.
 */
public abstract class StringResultCallback<T> extends BaseRequestCallback<String> {
    public T result;

    public StringResultCallback(Class<T> dataClass) {
        // The base dataClass is String.class here; the requested class goes only to targetClass.
        super(String.class);
        this.targetClass = dataClass;
    }

    public StringResultCallback(Class<T> dataClass, int errorType) {
        super(String.class, errorType);
        this.targetClass = dataClass;
    }

    public StringResultCallback(Class<T> dataClass, Object extra) {
        super(String.class, extra);
        this.targetClass = dataClass;
    }

    public StringResultCallback(Type dataType) {
        super(dataType);
    }

    public StringResultCallback(Type dataType, Object extra) {
        super(dataType);
        this.extra = extra;
    }

    public StringResultCallback(Type dataType, int errorCode) {
        super(dataType);
        this.errorCode = errorCode;
    }

    /**
     * Declared after the constructors; it stays null when one of the Type constructors is used.
     */
    public Class<T> targetClass;

    @Override
    public String postProcess(String rawData) {
        // A null or empty string skips parsing, so result stays null on a fresh callback.
        if (!TextUtils.isEmpty(rawData)) {
            parseResult(rawData);
        }
        return super.postProcess(rawData);
    }

    public void parseResult(String data) {
        Gson gson = createGson();

        // targetClass wins when set; for example, the Class constructor parses with it even if
        // dataType were also set. With neither set, the method returns and result is unchanged.
        if (null == targetClass) {
            if (null == dataType) return;
            else result = gson.fromJson(data, dataType);
        } else result = gson.fromJson(data, targetClass);
    }

    @NonNull
    public Gson createGson() {
        return new Gson();
    }


    public abstract void onResult(T result);

    /**
     * The incoming raw string is not passed on; onResult gets the parsed value, which is null if
     * postProcess did not parse anything.
     */
    @Override
    public final void onSuc(String result) {
        onResult(this.result);
    }
}
