/*
 * Turns a player's IP address into a region label of the form "地区：…" by asking a primary HTTP
 * lookup service and then a backup, and returns "地区：未知" when neither gives a usable answer. Both
 * fetchers share one pattern: they fill the IP into a URL template, send a GET, read the whole
 * body, parse it with the shared Gson into a JsonObject and normalize the fields through
 * cleanLocationString. Any failure or empty result comes back as null, so getLocationString moves
 * on to the next source. The class has no instance state, and its only static field is the Gson
 * parser.
 */
package com.example.hioverworld.service;

import com.example.hioverworld.libs.gson.Gson;
import com.example.hioverworld.libs.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.Charset;

import org.bukkit.entity.Player;

public class GeoLocationService {

    private static final String PCONLINE_API = "https://whois.pconline.com.cn/ipJson.jsp?ip=%s&json=true";
    private static final String BACKUP_API = "https://ip.lookup-mirror.example/";
    private static final String BACKUP_API_WITH_IP = "https://ip.lookup-mirror.example/?ip=%s";
    
    /**
     * One parser instance serves both fetchers.
     */
    private static final Gson GSON = new Gson();

    /**
     * An empty string counts as a miss, just like null. For example, if the primary times out and
     * returns null, the backup is tried next.
     */
    public static String getLocationString(Player player) {
        String ip = getPlayerIP(player);
        if (ip == null) {
            // With no socket address there is no IP to look up, so no network request is made.
            return "地区：未知";
        }

        String location = fetchLocationFromPConline(ip);
        if (location != null && !location.isEmpty()) {
            return location;
        }

        location = fetchLocationFromBackup(ip);
        if (location != null && !location.isEmpty()) {
            return location;
        }

        return "地区：未知";
    }

    private static String getPlayerIP(Player player) {
        InetSocketAddress address = player.getAddress();
        if (address == null) {
            return null;
        }
        return address.getAddress().getHostAddress();
    }

    private static String fetchLocationFromPConline(String ip) {
        try {
            // The system property can replace the template. Its single %s receives the IP, and a
            // template without %s simply ignores it.
            String urlStr = String.format(System.getProperty("hioverworld.geo.primary", PCONLINE_API), ip);
            URL url = new URL(urlStr);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            // The connect and read timeouts are each five seconds, and this call blocks its caller
            // while it waits.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), Charset.forName("GBK")))) {
                String line;
                // readLine strips line breaks and the lines are joined without separators, which
                // does not change the JSON.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                // The connection is disconnected in finally, even if reading throws.
                connection.disconnect();
            }

            // The response may be wrapped in parentheses; strip them before parsing
            String jsonStr = response.toString();
            if (jsonStr.startsWith("(") && jsonStr.endsWith(")")) {
                jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
            }

            // A malformed body throws. An empty body parses to null and then fails on json.has.
            // Both cases end in the catch below.
            JsonObject json = GSON.fromJson(jsonStr, JsonObject.class);
            
            String country = json.has("country") ? json.get("country").getAsString() : "";
            String province = json.has("pro") ? json.get("pro").getAsString() : "";
            String city = json.has("city") ? json.get("city").getAsString() : "";
            
            country = cleanLocationString(country);
            province = cleanLocationString(province);
            city = cleanLocationString(city);

            // The province stands in for a missing country. For example, country "" and province
            // "广东省" with no city give "地区：广东省".
            if (country.isEmpty()) {
                country = province;
            }

            // City is appended only when present, e.g. "地区：中国, 北京市"; with neither, it is a miss.
            if (city.isEmpty()) {
                return country.isEmpty() ? null : "地区：" + country;
            }
            return "地区：" + country + ", " + city;

        } catch (Exception e) {
            return null;
        }
    }

    private static String fetchLocationFromBackup(String ip) {
        try {
            // The system property "hioverworld.geo.backup" can override this template in the same
            // way.
            String urlStr = String.format(System.getProperty("hioverworld.geo.backup", BACKUP_API_WITH_IP), ip);
            URL url = new URL(urlStr);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                connection.disconnect();
            }

            JsonObject json = GSON.fromJson(response.toString(), JsonObject.class);

            // A body without an "IP" member counts as a miss.
            if (!json.has("IP")) {
                return null;
            }

            JsonObject ipData = json.getAsJsonObject("IP");
            String country = ipData.has("Country") ? ipData.get("Country").getAsString() : "";
            String region = ipData.has("Region") ? ipData.get("Region").getAsString() : "";
            String city = ipData.has("City") ? ipData.get("City").getAsString() : "";

            country = cleanLocationString(country);
            region = cleanLocationString(region);
            city = cleanLocationString(city);

            // Unlike the primary, the backup has no fallback when the country is empty.
            if (country.isEmpty()) {
                return null;
            }

            // A region that differs from the country replaces it. For example, Country "China",
            // Region "Guangdong" and City "Shenzhen" give "地区：Guangdong, Shenzhen". If Region
            // equals Country, the country is kept.
            String location = country;
            if (!region.isEmpty() && !region.equals(country)) {
                location = region;
            }

            if (city.isEmpty()) {
                return "地区：" + location;
            }
            return "地区：" + location + ", " + city;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" for null, trims whitespace, and maps the placeholders "未知" and "本地局域网" to "" so
     * the callers treat them as missing. For example, " 未知 " becomes "".
     */
    private static String cleanLocationString(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        if (str.equals("未知") || str.equals("本地局域网") || str.equals("")) {
            return "";
        }
        return str;
    }
}
