/*
 * Requests one news item from a web service when constructed. The constructor sends an
 * asynchronous POST with _id=1, and the success callback drops the response's first character,
 * reads the "haber" object's fields into this object's private fields and prints them. The fields
 * are filled only after the response arrives, which is after the constructor has returned.
 */
package com.raltaza.belediyem.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsJSONParser {

	private String title, image, content, spot, longitude, latitude, broadcast;
	private JSONObject json;
	private InputStream inputStream;
	private Context context;
	private String jsonTxt;

	public NewsJSONParser(Context context) throws JSONException, IOException {

		AsyncHttpClient client = new AsyncHttpClient();

		// Sends the single form parameter _id with value "1".
		RequestParams rp = new RequestParams("_id", "1");

		// The call returns at once; the handler below runs when the response comes back.
		client.post("http://services.example/belediyem1/index.php/api/news/news_object/format/json", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				try {
					// The first character of the body is skipped before parsing.
					json = new JSONObject(response.substring(1));
					JSONObject news = json.getJSONObject("haber");
					title = news.getString("title");
					image = news.getString("image");
					content = news.getString("content");
					spot = news.getString("spot");
					latitude = news.getString("latitude");
					longitude = news.getString("longitude");
					// Each getString throws when its key is absent, so fields read before a
					// missing key keep their values and the rest stay unset.
					broadcast = news.getString("broadcast");

					System.out.println(title);
					System.out.println(image);
					System.out.println(content);
					System.out.println(spot);
					System.out.println(longitude);
					System.out.println(latitude);
					System.out.println(broadcast);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String error) {
				// Failure is passed to the base handler only; no fields are set.
				super.onFailure(throwable, error);
			}
		});

	}

}
