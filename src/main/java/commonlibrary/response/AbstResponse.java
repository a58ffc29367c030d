package commonlibrary.response;

import com.google.gson.Gson;

/**
 * Turns the body of an answer into the model's bean.
 */
public abstract class AbstResponse {
    public abstract Object parserData(String data, Gson gson);

    /** The whole body as one object of cls. */
    protected Object getBean(String data, Gson gson, Class<?> cls) {
        return gson.fromJson(data, cls);
    }
}
