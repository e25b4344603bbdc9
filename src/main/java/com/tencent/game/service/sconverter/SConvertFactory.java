package com.tencent.game.service.sconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads the server's answers: a String answer is the body text as it came, any other type is read
 * from JSON by SResponseBodyConverter. Request bodies go out as JSON.
 */
public class SConvertFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requestFactory;
    private volatile String url;

    public SConvertFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    /** The URL of the latest request, named in the report of a body that could not be read. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        return new SResponseBodyConverter<>(this, type, gson, gson.getAdapter(TypeToken.get(type)));
    }

    /** Form and query values: strings, numbers and booleans as they are, anything else (a list of bets) as JSON. */
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return value -> value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character
                ? String.valueOf(value) : gson.toJson(value);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
