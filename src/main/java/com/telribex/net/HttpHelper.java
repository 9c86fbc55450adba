/*
 * Performs blocking HTTP GET and POST requests with Apache HttpClient and returns the response
 * body as text. Parameters come as two parallel name/value arrays, which go into the query string
 * for GET and into a UTF-8 form body for POST. Both methods share one contract: "-2" for an empty
 * array, "-3" for mismatched lengths, and null on any exception or missing body. The status code
 * of the last executed request is kept on the instance for getResponseCode.
 */
package com.telribex.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper{
	private static final String tag = HttpHelper.class.getSimpleName();
	/**
	 * Stays -1 until a request gets a response; a later request that throws before responding
	 * leaves the earlier value in place.
	 */
	private int responseCode = -1;
	
	/**
	 * Parameters are added only when both arrays are non-null; if either is null the bare URL is
	 * requested.
	 */
	public String getMethod(String url, String[] parameterNames, String[] parameterValues) {
		BufferedReader responseReader = null;
		StringBuilder strBuilder = new StringBuilder(url);
		try {
			HttpParams params = new BasicHttpParams();
			// Allows 1 s to obtain a pooled connection, 10 s to connect and 10 s for each socket
			// read.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpClient client = new DefaultHttpClient(params);
			
			if(parameterNames != null && parameterValues != null){
				if(parameterNames.length == 0 || parameterValues.length == 0){
					return "-2";
				}
				if(parameterNames.length != parameterValues.length)
					return "-3";
				
				strBuilder.append("?");
				for (int i = 0; i < parameterNames.length; i++) {
					// Values are URL-encoded as UTF-8, as the POST form is. For names {a,b} and values
					// {1,2} this gives url?a=1&b=2 once the trailing "&" is removed.
					strBuilder.append(parameterNames[i]).append("=")
							.append(URLEncoder.encode(String.valueOf(parameterValues[i]), "UTF-8"));
					strBuilder.append("&");
				}
				strBuilder.deleteCharAt(strBuilder.length() - 1);
			}
			HttpGet request = new HttpGet(strBuilder.toString());
			HttpResponse response = client.execute(request);
			responseCode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();
			// A response with no entity falls through to the final return null.
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				if (inputStream != null) {
					responseReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder buffer = new StringBuilder("");
					String readerLine = "";
					String separator = System.getProperty("line.separator");
					// readLine strips line endings, so every line, the last one included, gets the
					// platform separator appended again: a body "a\nb" comes back as "a\nb\n"
					// where the separator is "\n".
					while ((readerLine = responseReader.readLine()) != null) {
						buffer.append(readerLine + separator);
					}
					responseReader.close();
					return buffer.toString();
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			Log.e(tag, "e = " + e.toString());
		} finally{
			// This close only matters when reading threw; closing an already closed BufferedReader
			// has no effect.
			if(responseReader != null){
				try {
					responseReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Follows the same return contract as getMethod, but sends the pairs as an
	 * application/x-www-form-urlencoded body in UTF-8.
	 */
	public String postMethod(String url, String[] parameterNames, String[] parameterValues) {
		BufferedReader bffReader = null;
		Log.v(tag, "postMethod"); 
		try {
			HttpParams params = new BasicHttpParams();
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpClient client = new DefaultHttpClient(params);
			HttpPost post = new HttpPost(url); 
			if(parameterNames != null && parameterValues != null){
				if(parameterNames.length == 0 || parameterValues.length == 0){
					return "-2";
				}
				if(parameterNames.length != parameterValues.length)
					return "-3";
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (int i = 0; i < parameterNames.length; i++) {
					nameValuePairs.add(new BasicNameValuePair(parameterNames[i], parameterValues[i]));
				} 
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			}
			HttpResponse response = client.execute(post);
			responseCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (entity != null) { 
				InputStream inputStream = entity.getContent();
				if (inputStream != null) {
					bffReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder buffer = new StringBuilder("");
					String readerLine = "";
					String separator = System.getProperty("line.separator");
					while ((readerLine = bffReader.readLine()) != null) {
						buffer.append(readerLine + separator);
					}
					bffReader.close();
					return buffer.toString();
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			Log.e(tag, "e = " + e.toString());
		}
		finally{
			if(bffReader != null){
				try {
					bffReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Reports the status of the most recent request made through this instance, or -1 if none has
	 * responded yet.
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
