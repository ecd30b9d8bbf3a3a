package helper;

import android.content.Context;
import android.provider.Settings;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DeviceIdHelper {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Converts plain String bodies; added before the JSON factory so a Call<String> gets the raw
     * text.
     */
    public static Converter.Factory create() {
        return ScalarsConverterFactory.create();
    }
}
