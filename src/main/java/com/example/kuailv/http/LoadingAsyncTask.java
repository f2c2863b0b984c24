/*
 * Base AsyncTask that shows an indeterminate, cancelable ProgressDialog in onPreExecute unless
 * showDialog was cleared. It closes the dialog in onPostExecute, or in onCancelled when
 * dismissOnCancel is set. Title and message are read only when the dialog is created, so their
 * setters must run before execute. Subclasses that override onPostExecute must call super for the
 * dialog to close.
 */
package com.example.kuailv.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * An asynchronous task that shows a cancelable loading dialog 
 * while an operation is running
 *
 */
public abstract class LoadingAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    public static final String LOADING_MESSAGE = "加载中，请等待 ...";
    public static final String SAVING_MESSAGE = "保存中，请等待...";
    private String title = null;
    private String message = LOADING_MESSAGE;
    protected Context context;
    protected ProgressDialog progressDialog;
    private boolean showDialog = true;
    private boolean dismissOnCancel = true;
    
    
    public LoadingAsyncTask(Context context) {
        super();

        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setDismissOnCancel(boolean dismissOnCancel) {
        this.dismissOnCancel = dismissOnCancel;
    }
    
    public void setShowDialog(boolean show){
    	this.showDialog = show;
    }
    
    @Override
    protected void onPreExecute() {
    	if(showDialog){
    		progressDialog = ProgressDialog.show(context, title, message, true);
            // Pressing back closes the dialog only; no cancel listener is set, so the task keeps
            // running.
            progressDialog.setCancelable(true);
    	}
    }

    @Override
    protected void onPostExecute(Result result) {
    	// Null when showDialog was false at start, in which case there is nothing to close.
    	if(progressDialog != null)
    		progressDialog.dismiss();
    }
    
    @Override
    protected void onCancelled() {
        // With dismissOnCancel false, a cancelled task leaves its dialog open.
        if(dismissOnCancel && progressDialog != null)
            progressDialog.dismiss();
    }
}
