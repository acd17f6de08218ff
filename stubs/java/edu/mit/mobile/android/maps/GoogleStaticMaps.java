package edu.mit.mobile.android.maps;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for MIT Mobile's GoogleStaticMaps (edu.mit.mobile.android.maps): builds the address of
 * a Google Static Maps image for a centre and a size; the given parameters and marker are added to
 * it, and callers append more "&name=value" pairs.
 */
public class GoogleStaticMaps {
	private static final String BASE = "http://maps.googleapis.com/maps/api/staticmap";

	private final Map<String, String> params;

	public GoogleStaticMaps(Context context, Map<String, String> params) {
		this.params = params;
	}

	/** marker, when not null, is a "markers" value such as "color:red|41.0,29.0". */
	public Uri getMap(float latitude, float longitude, int width, int height, boolean sensor, String marker) {
		StringBuilder address = new StringBuilder(BASE).append("?center=").append(latitude).append(',').append(longitude)
				.append("&size=").append(width).append('x').append(height).append("&sensor=").append(sensor);
		for (Map.Entry<String, String> param : params.entrySet()) {
			address.append('&').append(param.getKey()).append('=').append(param.getValue());
		}
		if (marker != null) {
			address.append("&markers=").append(marker);
		}
		return Uri.parse(address.toString());
	}
}
