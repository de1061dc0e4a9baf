package com.quatezo.alarmclock;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Asks the weather service for the current weather at a latitude and longitude, in metric units,
 * and hands the fields of its answer on as text.
 */
public class Function {
    /** System property that points the weather calls at another address, such as a local stand-in. */
    public static final String WEATHER_URL_PROPERTY = "weather.url";
    private static final String WEATHER_URL = "https://api.openweathermap.org/data/2.5/weather";
    private static final String OPEN_WEATHER_MAP_API = "YOUR_OPENWEATHERMAP_API_KEY";

    public interface AsyncResponse {
        void processFinish(String city, String description, String temperature, String humidity,
                           String pressure, String minimum, String maximum, String updatedOn,
                           String iconText, String sunrise, String wind);
    }

    /**
     * Executed with (lat, lng). Temperatures are plain numbers in Celsius, wind the speed in km/h,
     * iconText the HTML entity of a weather-icons glyph. A failed call or a bad answer hands
     * nothing on.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {
        AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                return getWeatherJSON(params[0], params[1]);
            } catch (IOException | JSONException e) {
                Log.e("Function", "weather call failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json == null) {
                return;
            }
            try {
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                JSONObject sys = json.getJSONObject("sys");
                long sunrise = sys.getLong("sunrise") * 1000;
                long sunset = sys.getLong("sunset") * 1000;
                delegate.processFinish(json.getString("name"),
                        details.getString("description"),
                        number(main.getDouble("temp")),
                        main.getInt("humidity") + "%",
                        main.getInt("pressure") + " hPa",
                        number(main.getDouble("temp_min")),
                        number(main.getDouble("temp_max")),
                        DateFormat.getDateTimeInstance().format(new Date(json.getLong("dt") * 1000)),
                        setWeatherIcon(details.getInt("id"), sunrise, sunset),
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(sunrise)),
                        number(json.getJSONObject("wind").getDouble("speed") * 3.6));
            } catch (JSONException e) {
                Log.e("Function", "bad weather answer", e);
            }
        }
    }

    private static String number(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * The weather-icons glyph of a condition code: its group (thunder 2xx, drizzle 3xx, rain 5xx,
     * snow 6xx, fog 7xx, clouds 80x), or sun or moon for a clear sky (800) by the time of day.
     */
    static String setWeatherIcon(int actualId, long sunrise, long sunset) {
        if (actualId == 800) {
            long now = new Date().getTime();
            return now >= sunrise && now < sunset ? "&#xf00d;" : "&#xf02e;";
        }
        switch (actualId / 100) {
            case 2: return "&#xf01e;";
            case 3: return "&#xf01c;";
            case 5: return "&#xf019;";
            case 6: return "&#xf01b;";
            case 7: return "&#xf014;";
            default: return "&#xf013;";
        }
    }

    static JSONObject getWeatherJSON(String lat, String lon) throws IOException, JSONException {
        URL url = new URL(System.getProperty(WEATHER_URL_PROPERTY, WEATHER_URL)
                + "?lat=" + URLEncoder.encode(String.valueOf(lat), "UTF-8")
                + "&lon=" + URLEncoder.encode(String.valueOf(lon), "UTF-8")
                + "&units=metric&appid=" + OPEN_WEATHER_MAP_API);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                answer.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(answer.toString());
        } finally {
            connection.disconnect();
        }
    }
}
