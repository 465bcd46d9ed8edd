/*
 * Stand-in for the Baidu map search service (not served here): the places it knows, read from places.txt beside
 * this file (uid|name|city|district|address|latitude|longitude; a line whose name is "*" is the city's centre).
 * The geocode, suggestion and POI stand-ins search this list and answer on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {

	public static class Place {
		public String uid, name, city, district, address;
		public LatLng location;

		public boolean isCityCentre() {
			return "*".equals(name);
		}

		public boolean inCity(String wanted) {
			return wanted == null || wanted.isEmpty() || city.startsWith(wanted) || wanted.startsWith(city);
		}
	}

	private static List<Place> places;

	public static synchronized List<Place> all() {
		if (places == null) {
			places = new ArrayList<Place>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						PlaceList.class.getResourceAsStream("/com/baidu/mapapi/places.txt"), StandardCharsets.UTF_8));
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.split("\\|");
					if (line.startsWith("#") || f.length < 7) {
						continue;
					}
					Place p = new Place();
					p.uid = f[0];
					p.name = f[1];
					p.city = f[2];
					p.district = f[3];
					p.address = f[4];
					p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
					places.add(p);
				}
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("places.txt unreadable", e);
			}
		}
		return places;
	}

	public static Place byUid(String uid) {
		for (Place p : all()) {
			if (p.uid.equals(uid)) {
				return p;
			}
		}
		return null;
	}

	/** Hands an answer to the main thread, as the SDK delivers its results. */
	public static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
