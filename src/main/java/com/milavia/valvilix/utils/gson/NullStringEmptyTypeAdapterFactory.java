/*
 * Returns a String adapter when Gson asks for String and null for every other type, which makes
 * Gson use its next factory for those. The adapter reads a JSON null as "" and writes a null
 * String as "", so a String field present as null in JSON comes back "", while a field absent from
 * the JSON keeps its default.
 */
package com.milavia.valvilix.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson factory that reads a JSON null string as "" and writes a null String as "". Other types
 * keep Gson's own adapters.
 */
public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<R>) new StringAdapter();
    }

    static class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // A JSON number is returned as its text; a boolean, object or array makes nextString
            // throw.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing "" instead of null means String values never appear as JSON null, even with
            // null serialization turned on.
            writer.value(value == null ? "" : value);
        }
    }
}
