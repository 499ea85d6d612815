/*
 * Performs one HTTP request per instance and reports the outcome through an Android Handler. A
 * create overload records the method, URL, form parameters or raw body and an optional API id,
 * then pushes the instance to ConnectionManager. run() builds a fresh DefaultHttpClient with
 * 9-second timeouts and executes the request. It then posts DID_ERROR, or DID_SUCCEED carrying the
 * body text, a JSON string tagged with the API id, or a decoded Bitmap. After each attempt it
 * reports completion to ConnectionManager and shuts the client down.
 */
package com.syrirex.android.http;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnectionUtils implements Runnable {

	/**
	 * Message what codes seen by the handler; obj carries the body text, a Bitmap, a status code
	 * string, an error message or an exception.
	 */
	public final static int DID_START = 0;
	public final static int DID_ERROR = 1;
	public final static int DID_SUCCEED = 2;
	public final static int DID_EXCEPTION = 3;

	private final static String TAG = HttpConnectionUtils.class.getSimpleName();

	/**
	 * Request kinds. Their order matters, because run() treats any method below 4 (BITMAP) as a
	 * text response.
	 */
	private final static int GET = 0;
	private final static int POST = 1;
	private final static int PUT = 2;
	private final static int DELETE = 3;
	private final static int BITMAP = 4;

	/**
	 * Every field below is written by create and read by run, so a second create before run
	 * overwrites the first request's settings.
	 */
	private Handler handler;
	private String url;
	private List<NameValuePair> data;
	private int method;
	private DefaultHttpClient httpClient;
	private int apiId;
	private String strData;

	public HttpConnectionUtils() {
		// new Handler() binds to the looper of the constructing thread, so messages are delivered
		// there, and constructing on a thread without a looper throws.
		this(new Handler());
	}

	public HttpConnectionUtils(Handler h) {
		this.handler = h;
	}

	public void create(int method, String url, List<NameValuePair> parameters) {
		Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + parameters);
		this.method = method;
		this.url = url;
		this.data = parameters;
		// An apiId of -1 and a null strData mark a plain request.
		this.apiId = -1;
		this.strData = null;
		ConnectionManager.getInstance().push(this);
	}
	
	public void create(int method, String url, List<NameValuePair> parameters, int apiId){
		Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + parameters);
		this.method = method;
		this.url = url;
		this.data = parameters;
		// Only an apiId above 0 later triggers JSON tagging; 0 or a negative value behaves like a
		// plain request.
		this.apiId = apiId;
		this.strData = null;
		ConnectionManager.getInstance().push(this);
	}
	
	public void create(int method, String url, List<NameValuePair> parameters, String strData){
		Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + parameters);
		this.method = method;
		this.url = url;
		this.data = parameters;
		this.apiId = -1;
		// strData becomes the body only for POST with null parameters.
		this.strData = strData;
		ConnectionManager.getInstance().push(this);
	}

	public void get(String url) {
		create(HttpConnectionUtils.GET, url, null);
	}

	public void post(String url, List<NameValuePair> parameters) {
		create(HttpConnectionUtils.POST, url, parameters);
	}
	
	public void post(String url, List<NameValuePair> parameters, int apiId){
		create(HttpConnectionUtils.POST, url, parameters, apiId);
	}
	
	public void post(String url, String strData){
		create(HttpConnectionUtils.POST, url, null, strData);
	}

	public void put(String url, List<NameValuePair> parameters) {
		create(HttpConnectionUtils.PUT, url, parameters);
	}

	public void delete(String url) {
		create(HttpConnectionUtils.DELETE, url, null);
	}

	public void bitmap(String url) {
		create(HttpConnectionUtils.BITMAP, url, null);
	}

	@Override
	public void run() {
		httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();

		// 9000 ms applies both to reading from the socket and to connecting.
		int socketTimeout = 9000;

		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		HttpConnectionParams.setConnectionTimeout(
				httpClient.getParams(), 9000);

		HttpConnectionParams.setTcpNoDelay(httpParameters, true);

		try {
			HttpResponse res = null;
			switch (method) {
			case GET:
				HttpGet get = new HttpGet(this.url);
				String basicAuth = "Basic "
						+ Base64.encodeToString("USERNAME:PASSWORD".getBytes(),
								Base64.NO_WRAP);
				// Only GET adds this Basic Authorization header; the other methods send none.
				get.addHeader("Authorization", basicAuth);
				res = httpClient.execute(get);
				break;
			case POST:
				HttpPost post = new HttpPost(this.url);
				// Null parameters mean a raw UTF-8 string body, otherwise a form-encoded body.
				if( data == null ){
					 post.setEntity( new StringEntity( strData, HTTP.UTF_8));
				} else {
					post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
				}
				res = httpClient.execute(post);
				break;
			case PUT:
				HttpPut put = new HttpPut(this.url);
				// PUT always sends form-encoded parameters.
				put.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
				res = httpClient.execute(put);
				break;
			case DELETE:
				HttpDelete delete = new HttpDelete(this.url);
				res = httpClient.execute(delete);
				break;
			case BITMAP:
				res = httpClient.execute(new HttpGet(this.url));
				break;

			}
			// Only exactly 200 counts as success. For example, 201 posts DID_ERROR with the text
			// "201".
			if (res.getStatusLine().getStatusCode() == 200) {
				// GET, POST, PUT and DELETE (values 0..3) yield text, and BITMAP yields an image.
				if (this.method < 4) {
					if( this.apiId > 0 ) {
						processEntityWithApi(res.getEntity());
					} else {
						processEntity(res.getEntity());
					}
				} else {
					processBitmapEntity(res.getEntity());
				}
			} else {
				handler.sendMessage(Message.obtain(handler, DID_ERROR, res
						.getStatusLine().getStatusCode() + ""));
			}

		} catch (Exception e) {
			// Any exception thrown while executing or reading, including timeouts, becomes
			// DID_ERROR with the exception's message as obj.
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e
					.getMessage()));
		}
		// Reached after both success and failure because exceptions are caught above, so the
		// manager is always told the request finished.
		ConnectionManager.getInstance().didComplete(this);
		httpClient.getConnectionManager().shutdown();
	}

	private void processEntity(HttpEntity entity) throws IllegalStateException,
			IOException {
		// Lines are joined without separators, so a body of "a" and "b" on two lines arrives as
		// "ab".
		String data = "";
		BufferedReader inputBuffer = new BufferedReader(new InputStreamReader(
				entity.getContent(), "utf-8"));
		while (true) {
			String s = inputBuffer.readLine();
			if (s == null)
				break;
			data += s;
		}
		inputBuffer.close();
		Message msg = Message.obtain(handler, DID_SUCCEED, data);
		handler.sendMessage(msg);
	}

	private void processBitmapEntity(HttpEntity entity) throws IOException {
		InputStream in = entity.getContent();
		try {
			// decodeStream returns null for data it cannot decode, and that null is still posted
			// as DID_SUCCEED.
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED,
					BitmapFactory.decodeStream(in)));
		} finally {
			in.close();
		}
	}
	
	/**
	 * The body must be a JSON object, and its APIID field is added or replaced. For example,
	 * {"code":0} with apiId 7 becomes {"code":0,"APIID":7}.
	 */
	private void processEntityWithApi (HttpEntity entity) throws IllegalStateException, IOException {
		String data = "";
		BufferedReader inputBuffer = new BufferedReader(new InputStreamReader(
				entity.getContent(), "utf-8"));
		while (true) {
			String s = inputBuffer.readLine();
			if (s == null)
				break;
			data += s;
		}
		inputBuffer.close();
		try
		{
			JSONObject json = new JSONObject(data);
			json.put("APIID", apiId);
			Message msg = Message.obtain(handler, DID_SUCCEED, json.toString());
			handler.sendMessage(msg);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Unlike the other error paths, obj here is the JSONException object rather than a
			// string.
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
		}
		
	}
}
