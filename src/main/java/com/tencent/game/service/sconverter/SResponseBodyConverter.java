/*
 * Turns an HTTP response body into a T with Gson for Retrofit. Reading goes through a LogReader so
 * that a failed parse can be reported. A failure report holds the factory's URL, the LogReader's
 * result and position, and the exception details. It is uploaded through RequestObserver under
 * category "3", and then AlreadyHandledException is thrown.
 */
package com.tencent.game.service.sconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.tencent.game.exception.AlreadyHandledException;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.util.CommonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class SResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private SConvertFactory convertFactory;
    private Type type;

    SResponseBodyConverter (SConvertFactory convertFactory, Type type, Gson gson, TypeAdapter<T> adapter) {
        super();
        this.convertFactory = convertFactory;
        this.type = type;
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert (ResponseBody value) throws IOException {
        // The JsonReader wraps the LogReader around the body's character stream, so the LogReader
        // sees everything Gson reads and can supply the details in the report.
        LogReader r = new LogReader();
        r.setReader(value.charStream());
        JsonReader jr = this.gson.newJsonReader(r);
        try {
            T result = this.adapter.read(jr);
            return result;
        } catch (Exception ex) {
            String er = "URL: " + convertFactory.getUrl() + System.lineSeparator();
            er += "ResponseBody: " + r.getResult() + System.lineSeparator();
            er += "ExceptionPosition: " + r.getPosition() + System.lineSeparator();
            er += "Exception: " + CommonUtil.getExceptionInfo(ex) + System.lineSeparator();
            RequestObserver.uploadExceptionLog("3", er);
            throw new AlreadyHandledException();
        } finally {
            // Closes the body after both a successful read and a failure.
            value.close();
        }
    }
}
