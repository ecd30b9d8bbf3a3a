/*
 * Takes a raw string response and turns it into a list with Gson. postProcess parses the string
 * into items using dataType, and the final onSuc then passes items to onItemsLoaded. So
 * onItemsLoaded only sees parsed data when postProcess ran first, and otherwise it gets null.
 */
package net.jalvovia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public abstract class StringListCallback<T> extends BaseRequestCallback<String> {

    public List<T> items;

    public StringListCallback(Type dataType) {
        super(dataType);
    }

    public StringListCallback(Type dataType, Object extra) {
        super(dataType);
        this.extra = extra;
    }

    public StringListCallback(Type dataType, int errorCode) {
        super(dataType);
        this.errorCode = errorCode;
    }
    public StringListCallback(Type dataType, int errorCode,int retryTimes) {
        super(dataType);
        this.errorCode = errorCode;
        this.retryTimes = retryTimes;
    }

    @Override
    public String postProcess(String rawData) {
        // A null or empty string skips parsing, leaving items as it was, which is null on a fresh
        // callback.
        if (!TextUtils.isEmpty(rawData)) {
            parseItems(rawData);
        }
        return super.postProcess(rawData);
    }

    public void parseItems(String data) {
        // With no dataType nothing is parsed and items is left as it was.
        if (dataType != null) {
            Gson gson = createGson();
            items = gson.fromJson(data, dataType);
        }
    }

    /**
     * Subclasses can override this to parse with a customized Gson.
     */
    @NonNull
    public Gson createGson() {
        return new Gson();
    }

    public abstract void onItemsLoaded(List<T> items);

    @Override
    public final void onSuc(String result) {
        onItemsLoaded(items);
    }
}
