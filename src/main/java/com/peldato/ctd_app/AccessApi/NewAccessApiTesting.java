package com.peldato.ctd_app.AccessApi;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

/**
 * Sends a GET of the url as soon as it is made. A JSON array answer reaches responseJsonArrayApi
 * on the main thread; a network error, an error status or an answer that is not a JSON array
 * reaches errorApi.
 */
public class NewAccessApiTesting {
    String tag;

    public NewAccessApiTesting(Context context, String url) {
        this(context, url, "NewAccessApiTesting");
    }

    public NewAccessApiTesting(Context context, String url, String tag) {
        this.tag = tag;
        JsonArrayRequest request = new JsonArrayRequest(url, this::responseJsonArrayApi, this::errorApi);
        request.setTag(tag);
        Volley.newRequestQueue(context).add(request);
    }

    public void responseJsonArrayApi(JSONArray jsonArray) {
        Log.d(">>>>" + tag, jsonArray.toString());
    }

    public void errorApi(VolleyError error) {
        Log.d(">>>>" + tag, error.toString());
    }
}
