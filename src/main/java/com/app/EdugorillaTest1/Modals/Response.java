package com.app.EdugorillaTest1.Modals;

import com.google.gson.JsonElement;

/**
 * The server's answer envelope, {"result":{"data":…}}.
 */
public class Response {
    /**
     * Field names must match the JSON keys, result and data.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private JsonElement data;

        /** The data as JSON text, an array or an object. */
        public String getData() {
            // Returns the data as JSON text, for example {"coi":[]}. An absent data field gives
            // the text "null".
            return String.valueOf(data);
        }
    }
}
