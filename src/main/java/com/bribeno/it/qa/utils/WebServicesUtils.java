package com.bribeno.it.qa.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Posts request text to REST services and returns the reply body. A failure is printed and
 * returns "", never null.
 */
public class WebServicesUtils {

	/**
	 * Posts the text of the file at the given path.
	 */
	public static String sendRESTMessage(String file, String url) {
		return sendRESTMessage(file, url, "", true);
	}

	/**
	 * Posts the body, or the text of the file it names when isFile is true.
	 */
	public static String sendRESTMessage(String body, String url, String contentType, boolean isFile) {
		return send(body, url, contentType, isFile, null, null);
	}

	/**
	 * Posts over HTTPS with basic authentication.
	 */
	public static String sendHttpsRESTMessage(String body, String url, String contentType, boolean isFile, String user, String password) {
		return send(body, url, contentType, isFile, user, password);
	}

	private static String send(String body, String url, String contentType, boolean isFile, String user, String password) {
		try {
			String text = isFile ? new String(Files.readAllBytes(Paths.get(body)), StandardCharsets.UTF_8) : body;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (contentType != null && !contentType.isEmpty()) {
				conn.setRequestProperty("Content-Type", contentType);
			}
			if (user != null) {
				String credentials = user + ":" + (password == null ? "" : password);
				conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
			}
			try (OutputStream out = conn.getOutputStream()) {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String reply = "";
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				in.close();
				reply = bytes.toString(StandardCharsets.UTF_8);
			}
			if (code >= 400) {
				System.out.println("HTTP " + code + " from " + url + ": " + reply);
				return "";
			}
			return reply;
		} catch (Exception e) {
			System.out.println("Could not send to " + url + ": " + e);
			return "";
		}
	}
}
