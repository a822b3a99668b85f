/*
 * Callback that turns an OkHttp response body into a result object with Gson, and can keep a
 * progress dialog up while the request runs. onBefore shows the dialog and onAfter closes it,
 * through the given interface, and only when one was passed with show true. parseNetworkResponse
 * first decodes backslash-u escapes in the body text. It then hands the text to Gson with the type
 * argument that the subclass declares, which getEType reads. Subclasses must supply onResponse.
 */
package com.xiao.okhttp_xiao.request;

import com.google.gson.Gson;
import com.xiao.okhttp_xiao.ExternActivityInterface;
import com.xiao.okhttp_xiao.callback.Callback;
import com.xiao.okhttp_xiao.utils.L;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("hiding")
public abstract class DialogResponsHandler<T extends BaseResult> extends Callback<T> {
    private ExternActivityInterface mAnInterface;
    /**
     * Defaults to false, so a handler built with a no-argument constructor never touches a dialog.
     */
    private Boolean isShow = false;

    public DialogResponsHandler() {

    }

    public DialogResponsHandler(ExternActivityInterface anInterface, Boolean show) {
        this.mAnInterface = anInterface;
        this.isShow = show;
    }

    public DialogResponsHandler(Boolean show) {
        this.isShow = show;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // onBefore and onAfter test the same condition, so each show is matched by one close. With
        // ExternActivity's counting, two overlapping requests move the count 1, 2, 1, and the
        // dialog is dismissed only at the last close.
        if (mAnInterface != null && isShow) {
            mAnInterface.closeProgressDailog();
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (mAnInterface != null && isShow) {
            mAnInterface.showProgressDialog();
        }
    }


    /**
     * Turns each backslash-u escape into the char that its four hex digits give. For example, the
     * digits 0 0 4 1 build ((0*16+0)*16+4)*16+1 = 65, which is 'A'. Escaped t, r, n and f become
     * the real control chars, and a quote or backslash keeps its backslash. Any other escaped char
     * is written without its backslash, so an escaped slash becomes a plain slash.
     */
    private static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    // A char that is not a hex digit throws IllegalArgumentException. Text that
                    // ends inside an escape makes charAt throw StringIndexOutOfBoundsException.
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    if (value == '"' || value == '\\') {
                        outBuffer.append('\\');
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    } else if (aChar == '"' || aChar == '\\') {
                        outBuffer.append('\\');
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


    @Override
    public T parseNetworkResponse(Response response) {
        String result = null;
        try {
            // Escapes are decoded before Gson sees the text, so Gson parses the decoded form; a
            // quote or backslash stays escaped, so the text stays JSON.
            result = decodeUnicode(response.body().string());
        } catch (IOException e) {
            L.e("Unicoder 解析出差");
        }
        T t = null;
        // Any parse or type failure is only printed, so onResponse can receive null and must allow
        // for it.
        try {
            Gson gson = new Gson();
            t = gson.fromJson(result, getEType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Reads the type argument from the runtime class's direct superclass, so the handler must be a
     * direct parameterized subclass. MainActivity's anonymous handler is one: the argument is
     * ServerBaseResult<BlueToothEkey>, and Gson fills data as a BlueToothEkey. If the superclass
     * is not parameterized, the cast throws ClassCastException, which the catch in
     * parseNetworkResponse turns into null. If there is more than one argument, the second is
     * used.
     */
    private Type getEType() {
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType pType = (ParameterizedType) superclass;
        Type[] types = pType.getActualTypeArguments();
        if (types.length > 1) {
            return types[1];
        }
        return types[0];
    }

    @Override
    public abstract void onResponse(T response);
}
