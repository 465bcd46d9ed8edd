/*
 * Result of a server call, which callers test with GetIsError before they read getData.
 * DeserializeObject builds a new instance from the response text and leaves the one it is called
 * on unchanged.
 */
package net.miriria.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回结果：{"IsError":..,"Message":"..","Data":"JSON文本"}
 */
public class ServiceResult {
    /**
     * A fresh result reads as a failed request, so a call that never got an answer is reported
     * as an error.
     */
    private boolean isError = true;
    private String message = "数据请求产生错误！";
    /**
     * Empty instead of null, so callers can read data without a null check even after a failure.
     */
    private String data = "";

    public boolean GetIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Leaves data as it was. Only the flag and message change.
     */
    public void initError(String msg) {
        isError = true;
        message = msg;
    }

    /**
     * 解析服务端返回的文本，无法解析时返回null
     */
    public ServiceResult DeserializeObject(String json) {
        // IsError is required. If it is missing, or is neither a boolean nor the text "true" or
        // "false", getBoolean throws and the method returns null. A nested Data object or array is
        // kept as its JSON text. JSON null or a missing key becomes an empty string, so
        // {"IsError":false,"Data":null} gives data "" and message "".
        try {
            JSONObject object = new JSONObject(json);
            ServiceResult result = new ServiceResult();
            result.isError = object.getBoolean("IsError");
            result.message = object.optString("Message");
            Object value = object.opt("Data");
            result.data = value == null || value == JSONObject.NULL ? "" : value.toString();
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
