package converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConverterFactory {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
