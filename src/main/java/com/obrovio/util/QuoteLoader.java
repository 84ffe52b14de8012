/*
 * Converts the "quotes" array of a JSON object into Quote instances, one per element in order,
 * taking each element as a string with no fragment class or targets. getJSONArray throws
 * JSONException when the key is missing or is not an array.
 */
package com.obrovio.util;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteLoader  extends AsyncTask<Void, Void, Void> {

    public QuoteLoader() {
    }

    public static Quote[] parseQuotes(Activity activity,final JSONObject jsonObject) throws JSONException {
        JSONArray quotesArray = jsonObject.getJSONArray("quotes");

        Quote[] quotes = new Quote[quotesArray.length()];

        for (int i = 0; i < quotesArray.length(); i++) {
            quotes[i] = new Quote(
                    quotesArray.getString(i),
                    null,
                    null
            );
        }

        return quotes;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }

}
