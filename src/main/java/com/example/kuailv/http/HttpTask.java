/*
 * Runs one HTTP request off the UI thread and hands the reply to a callback on it. doInBackground
 * passes the string arguments to performRequest. That method sends a JSON body by POST, the
 * default, or a bare GET through a new Apache client with 10-second timeouts. The static request
 * helpers store the status code on the task and return the body only for status 200. onPostExecute
 * passes the result to handleResult, which closes the loading dialog, then calls onResponse for a
 * body or onError with statusCode otherwise.
 */
package com.example.kuailv.http;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task that runs an http request and returns 
 * its result on the UI thread
 *
 */
public class HttpTask extends LoadingAsyncTask {
    
    /**
     * Receives the outcome; subclasses must supply onResponse, while the error handlers default to
     * short toasts.
     */
    public static abstract class HttpCallback{
    	
    	/** 
    	 * the response string was received from the server
    	 */
        public abstract void onResponse(Context context, String response);
        
        /**
         * shows a server error message
         */
        public void onServerError(Context context) {
            Toast.makeText(context, "服务器异常，请稍后重试~", Toast.LENGTH_SHORT).show();
		}

        /** 
         * no response was received; errorCode is the status code or the timeout code
         */
		public void onError(Context context,int errorCode) {
			// performRequest sets TIMEOUT_CODE on a socket timeout. Any other code is appended to
			// the generic text, so a 500 reply shows the message ending in 500.
			if (errorCode == TIMEOUT_CODE) {
				Toast.makeText(context, "连接超时，请稍后再试~",
						Toast.LENGTH_SHORT).show();	
			}else{
				Toast.makeText(context, "连接异常，请稍后再试~" + errorCode,
						Toast.LENGTH_SHORT).show();
			}
		}
    }
    
    /**
     * Sentinel far outside the HTTP status range, used to tell a socket timeout apart from a
     * server status.
     */
    private static final int TIMEOUT_CODE = 456789; 
    /**
     * Written from the reply's status line or set to TIMEOUT_CODE; it stays 0 when another
     * IOException occurs before any reply.
     */
    public int statusCode;
    private static final int MAX_CONNECTIONS = 800;
    /**
     * Both timeouts are in milliseconds, so a stalled connect or read fails after 10 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int SOCKET_TIMEOUT = 10000;
    
    /**
     * POST body; replaced by setParams, or in performRequest by key/value arguments.
     */
    private JSONObject params;
    private HttpCallback callback;
    /**
     * Starts as POST; setGetRequest(true) switches to GET, which sends no parameters.
     */
    private boolean usePost = true;

    @Override
    protected Object doInBackground(Object... args) {
        // Copies the execute arguments into a String[]; an argument that is not a String makes
        // copyOf throw ArrayStoreException.
        return performRequest(java.util.Arrays.copyOf(args, args.length, String[].class));
    }
    
    @Override
    protected void onPostExecute(Object result){
        handleResult((String)result);
    }
    
    public HttpTask(Context context, HttpCallback callback){
        super(context);
        this.callback = callback;
    }
    
    public HttpTask(Context context, HttpCallback callback, Map<String,String> map){
        super(context);
        this.callback = callback;  
        this.setParams(map);
    }
    
    public void setGetRequest(boolean isGet){
    	this.usePost = !isGet;
    }
    
    /**
     * Replaces any earlier params. A key mapped to null is left out, because JSONObject.put with a
     * null value removes the key.
     */
    public void setParams(Map<String,String> map){
        this.params = new JSONObject();
        for(String key : map.keySet()){
            try {
                this.params.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
        
    /**
     * args[0] is the URL; any further arguments are either key/value strings or one raw body.
     */
    protected String performRequest(String... args){
        String json = null;
        try {
        	if(usePost){
				// An odd count above 1 means the URL plus whole pairs. For example, (url, "id",
				// "7", "name", "a") builds {"id":"7","name":"a"} and discards earlier params. Only
				// odd counts enter the loop, so args[i + 1] stays in range.
				if (args.length > 1 && args.length % 2 == 1) {
					this.params = new JSONObject();
					for (int i = 1; i < args.length; i += 2) {
						try {
							this.params.put(args[i], args[i + 1]);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				String jsonRequest = (this.params != null ? this.params
						.toString() : null);
				// Exactly two arguments is even and skips the loop, so args[1] is posted unchanged
				// as the raw body, overriding params.
				if (args.length == 2) {
					jsonRequest = args[1];
				}
				json = postRequest(args[0], jsonRequest, this);
			}else{
				// GET uses only args[0]; params and extra arguments are ignored.
				json = getRequest(args[0], this);	
			}
        }  catch(SocketTimeoutException e){
        	// Caught before its superclass IOException so the timeout is marked; json stays null,
        	// sending handleResult down the error path.
        	statusCode = TIMEOUT_CODE;
        	e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  
        return json;
    }

    protected void handleResult(String result){
    	// Closes the loading dialog, if one was shown, before any callback runs.
    	super.onPostExecute(result);
        // Null covers a non-200 status, a timeout and any other IOException.
        if(result != null){
            if(this.callback != null){
                this.callback.onResponse(this.context,result);
            }
        } else{
            // Without a callback the outcome is dropped.
            if(this.callback != null){
	        	this.callback.onError(this.context,statusCode);
            }
        }        
    }
    
    /**
     * Executes an HTTP POST request
     * @param url
     * @param jsonRequest
     * @return response string, or null if the status is not 200
     * @throws IOException
     */
    public static String postRequest(String url, String jsonRequest, HttpTask task) throws IOException {        
        HttpPost request = new HttpPost(url);
               
        // A null body sends a POST with no entity; otherwise the JSON is encoded as UTF-8.
        if (jsonRequest != null) {
            StringEntity se = new StringEntity(jsonRequest, "utf-8");
            request.setEntity(se);
        }
        
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);

        // A new client is created for every request, so the MAX_CONNECTIONS pool limit never
        // applies across calls; it is shut down, closing its connection, once the reply is read.
        HttpClient client = new DefaultHttpClient(httpParams);
        HttpResponse response = client.execute(request);

        String strRet = null;
        
        // Stored on the task before the check so that handleResult can report it through onError.
        task.statusCode = response.getStatusLine().getStatusCode();
        if (task.statusCode != HttpURLConnection.HTTP_OK) {
            // On a non-200 status the entity is not read; the shutdown below releases it.
            HttpEntity entity = response.getEntity();
        } else {
            HttpEntity entity = response.getEntity();
            strRet = EntityUtils.toString(entity, "utf-8");
            // showDialog is read only in onPreExecute, so this does not close a dialog already
            // shown; handleResult does that.
            task.setShowDialog(false);
        }
        // The body is already read into strRet, so closing the connection here does not lose it.
        client.getConnectionManager().shutdown();
        return strRet;
    }
    
    /**
     * Executes an HTTP GET request
     * @param url
     * @return response string, or null if the status is not 200
     * @throws IOException
     */
    public static String getRequest(String url,HttpTask task) throws IOException {        
        // Same client setup as postRequest, but without a body.
        HttpGet request = new HttpGet(url);
               
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);

        HttpClient client = new DefaultHttpClient(httpParams);
        HttpResponse response = client.execute(request);

        String strRet = null;
        
        task.statusCode = response.getStatusLine().getStatusCode();
        if (task.statusCode != HttpURLConnection.HTTP_OK) {  
        } else {
            HttpEntity entity = response.getEntity();
            strRet = EntityUtils.toString(entity, "utf-8");
            task.setShowDialog(false);
        }
        client.getConnectionManager().shutdown();
        return strRet;
    }
}
